/*
 * Lists the alarms read from a local database through DBHelperAlarms and shows a warning text when
 * there are none. onCreateView inflates the layout, opens the database, turns every row of
 * getAllRecords into a ModelAlarm, gives the warning a font from the app's assets and attaches the
 * adapter. refreshList repeats the read on the same open helper, so it works only after
 * onCreateView has created DBHelperAlarms, listAlarm and txtUyari; called earlier, it throws into
 * its catch.
 */
package com.ixravik.erzurumolimpiyat.Tab.Alt_Tab4;

import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixravik.erzurumolimpiyat.Adapter.AdapterAlarm;
import com.ixravik.erzurumolimpiyat.Model.ModelAlarm;
import com.ixravik.erzurumolimpiyat.R;
import com.ixravik.erzurumolimpiyat.SQLlite.DBHelperAlarms;

import java.util.ArrayList;

public class Tab_Alarmler extends Fragment {
    private View rootView;

    ArrayList<ModelAlarm> modelAlarms;
    AdapterAlarm adapterAlarm;
    ListView listAlarm;
    /**
     * Opened once in onCreateView and reused by refreshList without being reopened.
     */
    DBHelperAlarms DBHelperAlarms;
    TextView txtUyari;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }
        try {
            rootView = inflater.inflate(R.layout.alt_tab_fragment_alarmler, container, false);
        } catch (InflateException e) {

        }

        try {

            txtUyari=(TextView)rootView.findViewById(R.id.txtUyari);
            modelAlarms=new ArrayList<ModelAlarm>();
            adapterAlarm = new AdapterAlarm(getContext(), modelAlarms);
            listAlarm = (ListView) rootView.findViewById(R.id.listAlarm);

            DBHelperAlarms = new DBHelperAlarms(getContext());
            DBHelperAlarms.openDB();

            Cursor cursor = DBHelperAlarms.getAllRecords(); //tüm satırlar cursora dönüştürüldü

            if (cursor != null) {
                // On an empty cursor moveToFirst leaves it past the end, so the loop body never
                // runs and modelAlarms stays empty.
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    // Each row becomes one ModelAlarm: the ID column, the gun column with a fixed
                    // month-and-year suffix appended, saat and dakika joined by a colon, and
                    // yarisma. For saat "9" and dakika "05" the time reads "9:05", since the
                    // stored values are joined without padding.
                    modelAlarms.add(new ModelAlarm(cursor.getInt(cursor.getColumnIndex("ID")),
                            cursor.getString(cursor.getColumnIndex("gun"))+".02.2017",
                            cursor.getString(cursor.getColumnIndex("saat"))+":"+
                            cursor.getString(cursor.getColumnIndex("dakika")),
                            cursor.getString(cursor.getColumnIndex("yarisma"))));
                    cursor.moveToNext();
                }
                cursor.close();
            }

            // The font is loaded from assets each time the view is created, and only the warning
            // text uses it.
            Typeface baslikFont = Typeface.createFromAsset(getContext().getAssets(), "TrumpGothicPro-Bold.ttf");
            txtUyari.setTypeface(baslikFont);

            listAlarm.setAdapter(adapterAlarm);

            // The warning is set here and again in refreshList.
            if (modelAlarms.size()<=0)
            {
                txtUyari.setText(getContext().getResources().getString(R.string.alarmTakvimUyari));
            }


        } catch (Exception ex) {
            Log.e("LogTagHata", new Object() {
            }.getClass().getEnclosingMethod().getName());
        }

        return rootView;


    }

    /**
     * Rebuilds modelAlarms from the database and sets the adapter again so the list shows the new
     * rows, and the warning when there are none.
     */
    public void refreshList(){
        try {

            // Cleared first so the rows read again are not appended after the earlier ones.
            modelAlarms.clear();

            Cursor cursor = DBHelperAlarms.getAllRecords(); //tüm satırlar cursora dönüştürüldü

            if (cursor != null) {
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    // Rows map to ModelAlarm exactly as in onCreateView, so a change to that
                    // mapping must be made in both places.
                    modelAlarms.add(new ModelAlarm(cursor.getInt(cursor.getColumnIndex("ID")),
                            cursor.getString(cursor.getColumnIndex("gun"))+".02.2017",
                            cursor.getString(cursor.getColumnIndex("saat"))+":"+
                                    cursor.getString(cursor.getColumnIndex("dakika")),
                            cursor.getString(cursor.getColumnIndex("yarisma"))));
                    cursor.moveToNext();
                }
                cursor.close();
            }

            // Setting the adapter again makes the list redraw from the rebuilt modelAlarms.
            listAlarm.setAdapter(adapterAlarm);
            // Unlike onCreateView, this also clears the warning when rows exist, so the warning
            // disappears once alarms are present.
            txtUyari.setText(modelAlarms.size() <= 0 ? getString(R.string.alarmTakvimUyari) : "");

        }
        catch (Exception ex) {
            Log.e("LogTagHata", new Object() {
            }.getClass().getEnclosingMethod().getName());
        }

    }

}
