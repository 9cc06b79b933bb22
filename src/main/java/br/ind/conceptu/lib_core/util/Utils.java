/*
 * Static helpers that measure time differences in milliseconds and open a package's page in the
 * store app.
 */
package br.ind.conceptu.lib_core.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Date;

public class Utils {

    /**
     * Os milissegundos entre as duas datas, em qualquer ordem.
     */
    public static long dateDiff(Date first, Date second) {
        // The absolute value makes the order of the dates irrelevant: dates at 1000 ms and 4000 ms
        // give 3000 either way.
        return Math.abs(first.getTime() - second.getTime());
    }

    /**
     * Os milissegundos da data até agora; 0 sem data.
     */
    public static long getDiff(Date date) {
        if (date == null) {
            // A null date counts as no elapsed time instead of throwing.
            return 0;
        }
        return dateDiff(date, new Date());
    }

    /**
     * Abre a página do pacote na loja.
     */
    public static void openGooglePlay(Context context, String packageName) {
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
    }
}
