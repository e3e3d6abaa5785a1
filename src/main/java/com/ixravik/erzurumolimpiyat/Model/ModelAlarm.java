package com.ixravik.erzurumolimpiyat.Model;

/**
 * One stored alarm as the alarm list shows it: the event ID, its date, its time and its title.
 */
public class ModelAlarm {

    private final int ID;
    private final String tarih;
    private final String saat;
    private final String alarmBaslik;

    public ModelAlarm(int ID, String tarih, String saat, String alarmBaslik) {
        this.ID = ID;
        this.tarih = tarih;
        this.saat = saat;
        this.alarmBaslik = alarmBaslik;
    }

    public int getID() {
        return ID;
    }

    public String getTarih() {
        return tarih;
    }

    public String getSaat() {
        return saat;
    }

    public String getAlarmBaslik() {
        return alarmBaslik;
    }
}
