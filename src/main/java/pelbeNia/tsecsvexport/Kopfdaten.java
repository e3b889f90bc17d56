/*
 * Carries the register id and settlement list from generateCSVFiles to every generator. The
 * constructor and setter store the list reference as given, and the getter returns that same list.
 */
package pelbeNia.tsecsvexport;

import java.util.List;

public class Kopfdaten {
	private String zKasseId;
	private List<Abrechnung> abrechnungen;
	
	public Kopfdaten() {
		
	}

	public Kopfdaten(String zKasseId, List<Abrechnung> abrechnungen) {
		this.zKasseId = zKasseId;
		this.abrechnungen = abrechnungen;
	}

	public String getzKasseId() {
		return zKasseId;
	}

	public void setzKasseId(String zKasseId) {
		this.zKasseId = zKasseId;
	}

	public List<Abrechnung> getAbrechnungen() {
		return abrechnungen;
	}

	public void setAbrechnungen(List<Abrechnung> abrechnungen) {
		this.abrechnungen = abrechnungen;
	}
}
