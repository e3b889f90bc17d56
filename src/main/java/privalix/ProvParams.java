package privalix;

/**
 * Value holder for one set of commission parameters, tied to the LMA person record persSatznr and
 * the wage position LPos. The fields are package-visible, so code in privalix can change them
 * directly; the getters only read.
 */
class ProvParams {

    double lma_dl_prov; // Provision des LMA's für DL-Leistungen
    double lma_vk_prov; // Provision des LMA's für Verkäufe
    double ama_dl_prov; // Provision des AMA's für DL-Leistungen
    double ama_vk_prov; // Provision des AMA's für Verkäufe
    double GLohn;

    boolean Vorhanden;
    int persSatznr; // PersonenSatznr des LMA's
    int LPos; // Lohnposition

    /**
     * Arguments are stored unchanged, with no range check on the rates.
     */
    public ProvParams(double lma_dl_prov, double lma_vk_prov, double ama_dl_prov, double ama_vk_prov, double GLohn, boolean Vorhanden, int persSatznr, int LPos) {
        this.lma_dl_prov = lma_dl_prov;
        this.lma_vk_prov = lma_vk_prov;
        this.ama_dl_prov = ama_dl_prov;
        this.ama_vk_prov = ama_vk_prov;
        this.GLohn = GLohn;
        this.Vorhanden = Vorhanden;
        this.persSatznr = persSatznr;
        this.LPos = LPos;
    }

    public double getLma_dl_prov() {
        return lma_dl_prov;
    }

    public double getLma_vk_prov() {
        return lma_vk_prov;
    }

    public double getAma_dl_prov() {
        return ama_dl_prov;
    }

    public double getAma_vk_prov() {
        return ama_vk_prov;
    }

    public double getGLohn() {
        return GLohn;
    }

    public boolean isVorhanden() {
        return Vorhanden;
    }

    public int getPersSatznr() {
        return persSatznr;
    }

    public int getLPos() {
        return LPos;
    }
}
