/*
 * Keeps the app's local state under fixed string keys, using the storage calls inherited from DB:
 * one Person, one PLP, the last Called value, the scanner switch and a list of NotificationModel
 * entries. Each getter reads its key with the same class that the matching save writes, so a key
 * and its class must stay paired.
 */
package br.com.selmenix.plp;

import android.content.Context;

import br.com.selmenix.plp.model.Called;
import br.com.selmenix.plp.model.NotificationModel;
import br.com.selmenix.plp.model.PLP;
import br.com.selmenix.plp.model.Person;
import br.ind.conceptu.lib_core.DB;

import java.util.ArrayList;

public class PLPDB extends DB {

    /**
     * Renaming any of these strings leaves values saved under the old string unreachable through
     * this class.
     */
    private static final String KEY_MMP = "KEY_MMP";
    private static final String KEY_PLP = "KEY_PLP";
    private static final String KEY_LAST_CALLED = "KEY_LAST_CALLED";
    private static final String KEY_NOTIFICATIONS = "KEY_NOTIFICATIONS";
    private static final String KEY_SCANNER_ENABLED = "KEY_SCANNER_ENABLED";

    /**
     * Fallback that isScannerEnabled hands to getOrDefault.
     */
    private static final boolean DEFAULT_SCANNER_ENABLED = true;

    public PLPDB(Context context) {
        super(context);
    }

    /**
     * Uses addToList, so each call adds one entry to the list that getNotificationList reads back.
     */
    public void storeNotification(NotificationModel notification) {
        addToList(notification, KEY_NOTIFICATIONS, NotificationModel.class);
    }

    public void savePerson(Person mmp) {
        saveObject(KEY_MMP, mmp);
    }

    public Person getPerson() {
        return getOrNull(KEY_MMP, Person.class);
    }

    /**
     * True when a Person or a PLP is stored. removePerson and removePLP each clear only one of the
     * two keys.
     */
    public boolean hasRoleDefined() {
        Person mmp = getOrNull(KEY_MMP, Person.class);
        PLP plp = getOrNull(KEY_PLP, PLP.class);
        return mmp != null || plp != null;
    }

    public boolean isScannerEnabled() {
        return getOrDefault(KEY_SCANNER_ENABLED, Boolean.class, DEFAULT_SCANNER_ENABLED);
    }

    public void setScannerEnabled(boolean enabled) {
        saveObject(KEY_SCANNER_ENABLED, enabled);
    }

    public void savePLP(PLP plp) {
        saveObject(KEY_PLP, plp);
    }

    public PLP getPLP() {
        return getOrNull(KEY_PLP, PLP.class);
    }

    public void removePLP() {
        removeKey(KEY_PLP);
    }

    public void saveLastCalled(Called number) {
        saveObject(KEY_LAST_CALLED, number);
    }

    public Called getLastCalled() {
        return getOrNull(KEY_LAST_CALLED, Called.class);
    }

    public void removePerson() {
        removeKey(KEY_MMP);
    }

    public ArrayList<NotificationModel> getNotificationList() {
        return getList(KEY_NOTIFICATIONS, NotificationModel.class);
    }
}
