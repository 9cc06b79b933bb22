// Stand-in for Google Play services' share dialog (a program on the phone, not here): builds the
// plain share intent for the given type, text and link.
package com.google.android.gms.plus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class PlusShare {

    public static class Builder {
        private final Intent intent = new Intent(Intent.ACTION_SEND);
        private String text = "";
        private Uri contentUrl;

        public Builder(Context context) {
        }

        public Builder setType(String type) {
            intent.setType(type);
            return this;
        }

        public Builder setText(CharSequence text) {
            this.text = text.toString();
            return this;
        }

        public Builder setContentUrl(Uri uri) {
            contentUrl = uri;
            return this;
        }

        public Intent getIntent() {
            // The link is joined onto the text of a plain send intent, where real PlusShare builds
            // an intent for the Google+ share dialog.
            return intent.putExtra(Intent.EXTRA_TEXT, contentUrl == null ? text : text + " " + contentUrl);
        }
    }
}
