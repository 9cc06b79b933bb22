/*
 * Appends log lines to plp.txt at the root of external storage. The overloads taking a Context
 * read the stored person from PLPDB. They build a Logging from a message, from a RetrofitError's
 * URL, or from a Response's URL and body. All of them then pass through log(Logging), which
 * formats and writes one line.
 */
package br.com.selmenix.plp.utils;

import android.content.Context;
import android.os.Environment;

import br.com.selmenix.plp.PLPDB;
import br.com.selmenix.plp.model.LogType;
import br.com.selmenix.plp.model.Logging;
import br.com.selmenix.plp.model.Person;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class LogFile {
    private static final SimpleDateFormat sdf =
                new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);

    public static void log(String message, LogType type, Context context) {
        PLPDB plpdb = new PLPDB(context);
        // Unlike Rest.log, this doesn't check for a missing person; log(Logging) writes an empty
        // code in that case.
        Person person = plpdb.getPerson();

        Logging logging = new Logging(message, new Date(), type, person);
        log(logging);
    }

    public static void log(RetrofitError error, LogType type, Context context) {
        String url = error.getUrl();
        PLPDB plpdb = new PLPDB(context);
        Person person = plpdb.getPerson();

        Logging logging = new Logging(url, new Date(), type, person);
        log(logging);
    }

    public static void log(Response response, LogType type, Context context) {
        String message = response.getUrl() + " " + response.getBody().toString();
        PLPDB plpdb = new PLPDB(context);
        Person person = plpdb.getPerson();

        Logging logging = new Logging(message, new Date(), type, person);
        log(logging);
    }

    public static void log(Logging logging) {
        String type = logging.getLogtype().getName();
        String description = logging.getDescription();
        Date date = logging.getLog_date();
        String dateStr = sdf.format(date);
        Person person = logging.getPerson();
        String personCode = (person == null ? "" : person.getCode());
        // Fields are joined with hyphen separators: type, time as yyyyMMdd_HHmmss, person code, an
        // empty field, then the description.
        String message = type + " - " + dateStr + " - " + personCode + " - " + " - " + description;


        // Errors while creating or writing the file are swallowed, so a failed write loses the
        // line without notice.
        File root = Environment.getExternalStorageDirectory();
        File file = new File(root, "plp.txt");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException ex) {

            }
        }
        // The file is opened in append mode, so each call adds one line and earlier lines stay.
        try (FileWriter fileWriter = new FileWriter(file, true)) {
            fileWriter.write(message + "\n");
            fileWriter.flush();
            fileWriter.close();

        } catch (IOException ex) {

        }
    }
}
