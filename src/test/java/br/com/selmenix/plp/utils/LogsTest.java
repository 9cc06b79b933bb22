/*
 * Checks the two log paths: Rest.log posts to the test server and LogFile.log appends to a text
 * file, both tagged with the stored person's code.
 */
package br.com.selmenix.plp.utils;

import android.os.Environment;

import br.com.selmenix.plp.PLPTestBase;
import br.com.selmenix.plp.model.LogType;
import br.com.selmenix.plp.rest.Rest;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LogsTest extends PLPTestBase {

    @Test
    public void restLogPostsForTheStoredPersonOnly() throws Exception {
        // This log is made before any person is stored, so it must not reach the server; the wait
        // for a size of 1 confirms that only the second log arrives.
        Rest.log(app, "Sem pessoa", LogType.CALLED);
        storePerson();
        Rest.log(app, "Sensor ativado", LogType.SCANNER);
        await(() -> server.logs.size() == 1);
        JsonObject log = server.logs.get(0);
        assertEquals("Sensor ativado", log.get("description").getAsString());
        assertEquals("SCANNER", log.get("logtype").getAsString());
        // The date is year-month-day, a T, then hours, minutes and seconds, with no zone or
        // milliseconds.
        assertTrue(log.get("log_date").getAsString().matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d"));
        assertEquals("MARIA2024", log.getAsJsonObject("person").get("code").getAsString());
    }

    @Test
    public void logFileAppendsALineEachTime() throws Exception {
        storePerson();
        LogFile.log("Sensor ativado", LogType.SCANNER, app);
        LogFile.log("Chamado cancelado", LogType.CALLED, app);
        // The file is read from the external storage directory, where LogFile writes plp.txt.
        List<String> lines = Files.readAllLines(new File(Environment.getExternalStorageDirectory(), "plp.txt").toPath());
        assertEquals(2, lines.size());
        // Each line joins, with " - ", the log type, an eight-digit date and a six-digit time, the
        // person's code, a field the test leaves unchecked, and the description.
        assertTrue(lines.get(0), lines.get(0).matches("SCANNER - \\d{8}_\\d{6} - MARIA2024 - .* - Sensor ativado"));
        assertTrue(lines.get(1).startsWith("CALLED - "));
    }
}
