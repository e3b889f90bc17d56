/*
 * Plain data holder for two dates, a timestamp and a number. The Bonkopf generators bind
 * getBelegdatum to their query's date parameter and copy zErstellung and zNr into each row they
 * write for it.
 */
package pelbeNia.tsecsvexport;

import java.sql.Date;
import java.sql.Timestamp;

public class Abrechnung {

	private Date belegdatum;
	private Timestamp zErstellung;
	private Date buchungsdatum;
	private int zNr;

	public Date getBelegdatum() {
		return this.belegdatum;
	}

	public void setBelegdatum(Date date) {
		this.belegdatum = date;
	}

	public Timestamp getzErstellung() {
		return this.zErstellung;
	}

	public void setzErstellung(Timestamp zErstellung) {
		this.zErstellung = zErstellung;
	}

	public Date getBuchungsdatum() {
		return this.buchungsdatum;
	}

	public void setBuchungsdatum(Date date) {
		this.buchungsdatum = date;
	}

	public int getzNr() {
		return this.zNr;
	}

	public void setzNr(int zNr) {
		this.zNr = zNr;
	}

}
