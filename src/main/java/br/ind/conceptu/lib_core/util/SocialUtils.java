/*
 * Helpers that open sharing or rating screens: a tweet through the installed Twitter app, a
 * Google+ share, the Play Store page for this app, and a Facebook share that falls back to the
 * browser. They share the same fixed message and URL constants, and each one builds an intent and
 * starts it at once on the given context.
 */
package br.ind.conceptu.lib_core.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.plus.PlusShare;

import java.util.List;

/**
 * Classe de utilidades para compartilhar este app, adicionar, tuitar, etc
 */
public class SocialUtils {

    private static final String TAG = SocialUtils.class.getName();

    /**
     * Used directly by the Google+ and Facebook shares, and with a path appended inside the tweet
     * text.
     */
    private static final String urlToShare = "https://desafiosocial.withgoogle.com/brazil2014";

    private static final String twitterMessage = "App que ajuda mulheres a se proteger da violência doméstica."
            + " Vote agora! #PorUmBrasilMelhor #DesafioSocialGoogle "
            + urlToShare
            + "/charity/example-institute";

    /**
     *  Abre a tela de postar no twitter.
     *  Este método checa se o usuario tem o app twitter instalado e, caso tenha, o abre via Intent.
     */
    public static void twitter (Context context) {

        Intent tweeIntent = new Intent(Intent.ACTION_SEND);
        tweeIntent.putExtra(Intent.EXTRA_TEXT, twitterMessage);
        tweeIntent.setType("text/plain");

        final PackageManager packManager = context.getPackageManager();
        if (packManager != null) {

            // Lists the activities that can handle a plain-text send and looks for one whose
            // package name starts with com.twitter.android, then pins the intent to that activity.
            List<ResolveInfo> resolvedInfoList = packManager.queryIntentActivities(tweeIntent, PackageManager.MATCH_DEFAULT_ONLY  );

            boolean resolved = false;
            for(ResolveInfo resolveInfo: resolvedInfoList){
                if(resolveInfo != null && resolveInfo.activityInfo.packageName.startsWith("com.twitter.android")){
                    tweeIntent.setClassName(
                            resolveInfo.activityInfo.packageName,
                            resolveInfo.activityInfo.name );

                    resolved = true;
                    break;
                }
            }
            // If no activity matched, nothing is started and no error is reported.
            if(resolved){

                context.startActivity(tweeIntent);

            }
        } else {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            tweeIntent.putExtra(Intent.EXTRA_TEXT, twitterMessage);
            context.startActivity(intent);
        }
    }

    /**
     * Método braçal pra compartilhar no google plus.
     */
    public static void googlePlus(Context context){
        // The PlusShare builder from Google Play services makes the share intent, with the tweet
        // text as body and the shared URL as content link.
        Intent shareIntent = new PlusShare.Builder(context)
                .setType("text/plain")
                .setText(twitterMessage)
                .setContentUrl(Uri.parse(urlToShare))
                .getIntent();
        context.startActivity(shareIntent);
    }

    /**
     * Método para dar um rate na aplicação
     */
    public static void rateApp (Context context) {
        // The market scheme is handled by the Play Store app; without it startActivity throws
        // ActivityNotFoundException, which is only logged, so nothing opens.
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Log.d(TAG, "Failed rating this app");
        }
    }

    /**
     * Método pra compartilhar direto a página no facebook pelo app.
     * Caso não seja possível, abre o compartilhamento do facebook pelo navegador.
     */
    public static void likePage(Context context){

        try{

            Intent intent = new Intent();
            // Pins the intent to one Facebook activity. If the app or that class is missing,
            // startActivity throws, and the catch, which takes any Throwable, opens the web sharer
            // in a browser instead.
            intent.setClassName("com.facebook.katana", "com.facebook.katana.activity.composer.ImplicitShareIntentHandler");
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, urlToShare);
            context.startActivity(intent);

        } catch (Throwable e) {
            final String baseURL = "https://www.facebook.com/sharer/sharer.php?u=";
            // This start is outside any try, so if no app handles the web URL the exception
            // reaches the caller.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(baseURL + urlToShare)));
        }

    }

}
