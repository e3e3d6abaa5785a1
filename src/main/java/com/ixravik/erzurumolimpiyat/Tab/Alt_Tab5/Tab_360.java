package com.ixravik.erzurumolimpiyat.Tab.Alt_Tab5;

import com.ixravik.erzurumolimpiyat.service.Service;

/**
 * 360 screen: the page of the venues' 360 views, whose address the service gives (getURL3Async).
 */
public class Tab_360 extends Tab_Guzargah {

    @Override
    void adresIste(Service clie) {
        clie.getURL3Async(dil);
    }
}
