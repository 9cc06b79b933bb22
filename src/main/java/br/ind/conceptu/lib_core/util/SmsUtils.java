/*
 * Sends a text as a multipart SMS and reports the results to listeners through one shared
 * broadcast receiver. send stores each listener in a static map keyed by its hashCode, adds that
 * hash as an action on a shared filter, registers the receiver again on the application context,
 * and attaches a PendingIntent whose action is the hash and whose "action" extra names the event.
 * When the platform fires that intent, the receiver parses the action back into the key, looks it
 * up in both maps and calls the matching listener. Listeners stay in the maps until removed
 * through the remove methods.
 */
package br.ind.conceptu.lib_core.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.telephony.SmsManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * {@link SmsUtils} utilizado para enviar sms e notificar listeners sobre o envio, a entrega e o
 * recebimento.
 */
public class SmsUtils {

    private static final String TAG = SmsUtils.class.getName();

    /**
     * The receiver picks one of these callbacks from the send result code; onFailure gets the
     * errorCode extra, or an empty string when there is none.
     */
    public interface SmsSendListener {
        /**
         * SMS enviado com sucesso.
         */
        void onSuccess();

        /**
         * Houve algum erro ao enviar o sms.
         */
        void onFailure(String errorCode);

        /**
         * O Rádio do celular está desligado.
         */
        void onRadioOff();

        /**
         * A PDU não existe.
         */
        void onNullPDU();

        /**
         * Sem sinal.
         */
        void onNoService();

        /**
         * SMS entregue no destino.
         */
        void onDelivered();
    }

    /**
     * Returning true makes the receiver call abortBroadcast on the intent it is handling.
     */
    public interface SmsReceiveListener {

        /**
         * Retorna false quando não quiser abortar o broadcast.
         */
        boolean onReceived(Intent intent, Context context);
    }

    /**
     * Constantes utilizadas apenas por esta classe.
     */
    public static class C {

        /**
         * Every PendingIntent uses the same request code; they are told apart only by their action
         * string, which is the listener's hash.
         */
        private static final int REQUEST_CODE = 0;

        /**
         * Constantes sobre as ações de SMS.
         */
        private static class Action {
            /**
             * Chave para passar como extra para o pending intent.
             */
            private static final String ACTION_KEY = "action";

            /**
             * Valor do extra para quando enviado.
             */
            public static final String SENT = "sent";

            /**
             * Valor do extra para quando entregue no celular do destino.
             */
            public static final String DELIVERED = "delivered";

            /**
             * Quando recebe um SMS.
             */
            private static final String RECEIVED = "android.provider.Telephony.SMS_RECEIVED";
        }
    }

    /**
     * One receiver and one filter serve every send. The filter only grows: it gains one action per
     * listener hash and never loses any.
     */
    private static SmsBroadcastReceiver smsReceiver = new SmsBroadcastReceiver();
    private static IntentFilter smsIntentFilter = new IntentFilter();

    /**
     * Keyed by hashCode, so two listeners with equal hash codes overwrite each other, and adding
     * the same listener again replaces its own entry.
     */
    private static HashMap<Integer, SmsSendListener> smsSendListeners = new HashMap<>();
    private static HashMap<Integer, SmsReceiveListener> smsReceiveListeners = new HashMap<>();
    /**
     * Lets registerReceiver unregister the receiver before registering it again with the larger
     * filter.
     */
    private static boolean isBroadcastReceiverRegistered = false;

    public static void send(Context context, String destination, String msg,
            @Nullable SmsSendListener sendListener,
            @Nullable SmsReceiveListener receiveListener) {

        //---when the SMS has been sent---
        ArrayList<PendingIntent> sentPending = new ArrayList<>();
        PendingIntent pendingIntent;
        Intent in;

        // Without a send listener no sent intent is created, and the list passed to the platform
        // stays empty.
        if (sendListener != null) {
            int hashCode = sendListener.hashCode();
            smsSendListeners.put(hashCode, sendListener);
            Log.i(TAG, String.format("Added send listener %d", hashCode));

            // Registered before the message goes out, so the receiver is already listening when
            // the platform fires the sent intent.
            registerReceiver(context, String.valueOf(hashCode));

            in = new Intent(String.valueOf(hashCode));
            in.putExtra(C.Action.ACTION_KEY, C.Action.SENT);

            // With FLAG_UPDATE_CURRENT, a pending intent that already exists for this hash gets
            // its extras replaced instead of a second one being created.
            pendingIntent = PendingIntent.getBroadcast(context, C.REQUEST_CODE, in,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            sentPending.add(pendingIntent);
        }

        //---when the SMS has been delivered---
        ArrayList<PendingIntent> deliveredPending = new ArrayList<>();

        // The receive listener's intent goes into the delivery list, so it fires when the platform
        // reports delivery; its extra is RECEIVED, so only the receive branch of the receiver
        // handles it.
        if (receiveListener != null) {
            int hashCode = receiveListener.hashCode();
            smsReceiveListeners.put(hashCode, receiveListener);
            Log.i(TAG, String.format("Added receive listener %d", hashCode));

            registerReceiver(context, String.valueOf(hashCode));

            in = new Intent(String.valueOf(hashCode));
            in.putExtra(C.Action.ACTION_KEY, C.Action.RECEIVED);

            pendingIntent = PendingIntent.getBroadcast(context, C.REQUEST_CODE, in,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            deliveredPending.add(pendingIntent);
        }

        //---send the SMS---
        SmsManager sm = SmsManager.getDefault();
        // divideMessage splits long text into parts, and the null argument leaves the service
        // center to the platform default.
        sm.sendMultipartTextMessage(destination, null, sm.divideMessage(msg), sentPending, deliveredPending);
    }

    /**
     * Each call unregisters the receiver if it is registered, then registers it again with a
     * filter that now includes the new action, so the actions added earlier keep working.
     */
    private static void registerReceiver(Context context, String action) {
        // The one receiver lives on the application's context, the same for every send, so that
        // it can be unregistered there and holds no activity.
        context = context.getApplicationContext();
        if (isBroadcastReceiverRegistered)
            context.unregisterReceiver(smsReceiver);

        // Prioridade alta para poder abortar o broadcast de nova mensagem
        smsIntentFilter.setPriority(999);
        smsIntentFilter.addAction(action);

        context.registerReceiver(smsReceiver, smsIntentFilter);
        isBroadcastReceiverRegistered = true;
    }

    /**
     * Queries the inbox provider and, for each row, concatenates every column as name:value; the
     * cursor is closed whether or not any rows were found.
     */
    private void readAllSmsInbox(Context context) {

        Cursor c = context.getContentResolver().query(
                Uri.parse("content://sms/inbox"), null, null, null, null);

        // The provider can return a null cursor, in which case the method returns without logging.
        if (c == null) {
            return;
        }

        if (c.moveToFirst()) {
            do {
                String smsInbox = "";
                for (int i = 0; i < c.getColumnCount(); i++) {
                    smsInbox += " " + c.getColumnName(i) + ":" + c.getString(i);
                }
            } while (c.moveToNext());
            c.close();
        } else {
            // empty box, no SMS
            Log.i(TAG, "No SMS in the inbox");
            c.close();
        }
    }

    /**
     * Removes by hash code, so any listener with the same hashCode is removed as well, and the
     * result is true only if an entry existed. The receiver stays registered and the filter keeps
     * the action.
     */
    public static boolean removeSendListener (SmsSendListener sendListener) {
        return smsSendListeners.remove(sendListener.hashCode()) != null;
    }

    public static boolean removeReceiveListener (SmsReceiveListener receiveListener) {
        return smsReceiveListeners.remove(receiveListener.hashCode()) != null;
    }

    private static class SmsBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getStringExtra(C.Action.ACTION_KEY);
            // The action is the listener's hash as decimal text, parsed back into the map key; for
            // example, action "-12345" gives key -12345.
            int requestKey = Integer.valueOf(intent.getAction());

            // Both maps are looked up with the same key, because send and receive intents build
            // their action the same way.
            SmsSendListener sendListener = smsSendListeners.get(requestKey);
            SmsReceiveListener receiveListener = smsReceiveListeners.get(requestKey);

            if (sendListener != null) {

                if (action.equals(C.Action.SENT)) {

                    Log.i(TAG, String.format("Received a %s intent for %d", action, requestKey));

                    // The result code is the one the platform set when it fired the sent intent;
                    // codes not listed here cause no callback at all.
                    switch (getResultCode()) {
                        case Activity.RESULT_OK:
                            sendListener.onSuccess();
                            break;
                        case SmsManager.RESULT_ERROR_NULL_PDU:
                            // payload null
                            sendListener.onNullPDU();
                            break;
                        case SmsManager.RESULT_ERROR_NO_SERVICE:
                            // no service
                            sendListener.onNoService();
                            break;
                        case SmsManager.RESULT_ERROR_RADIO_OFF:
                            // radio desligado
                            sendListener.onRadioOff();
                            break;
                        case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                            // falha genérica
                            sendListener.onFailure(intent.hasExtra("errorCode") ? intent.getStringExtra("errorCode") : "");
                            break;
                    }

                } else if (action.equals(C.Action.DELIVERED)) {
                    Log.i(TAG, String.format("Received a %s intent for %d", action, requestKey));
                    sendListener.onDelivered();
                }
            }

            // Checked separately from the send branch, so one intent can reach both listeners when
            // a send listener and a receive listener share a hash.
            if (receiveListener != null && action.equals(C.Action.RECEIVED)) {
                Log.i(TAG, String.format("Received a %s intent for %d", action, requestKey));
                boolean receiveHandled = receiveListener.onReceived(intent, context);

                if (receiveHandled) {
                    // interrompe o broadcast para que os outros apps não recebam o sms
                    Log.i(TAG, "Abortando o broadcast");
                    abortBroadcast();
                }
            }
        }
    }
}
