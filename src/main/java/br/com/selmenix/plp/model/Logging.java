/*
 * A log entry whose four fields are set once in the constructor and only read afterwards, since no
 * setters exist. The Date and Person are kept as passed, so a caller still holding the Date can
 * change it.
 */
package br.com.selmenix.plp.model;

import java.util.Date;

public class Logging {
    private String description;
    private Date log_date;
    private LogType logtype;
    private Person person;

    public Logging(String description, Date log_date, LogType logtype, Person person) {
        this.description = description;
        this.log_date = log_date;
        this.logtype = logtype;
        this.person = person;
    }

    public String getDescription() {
        return description;
    }

    public Date getLog_date() {
        return log_date;
    }

    public LogType getLogtype() {
        return logtype;
    }

    public Person getPerson() {
        return person;
    }
}
