package pelbeNia.Datenelemente;

/**
 * One time slot of a calendar entry, kept both as text and as minutes since midnight. For example,
 * 8:30 is 510.
 */
public class Anwesenheitssatz {


  public String KAL_VON = "";    // Zeit von xx:xx
  public String KAL_BIS = "";    // Zeit bis xx:xx
  public int KAL_VON_MIN = 0;    // Zeit von in Minuten seit 0:0
  public int KAL_BIS_MIN = 0;     // Zeit bis in Minuten seit 0:0
  public int BackGround = 0;      // Hintergrundfarbe des Kalenderfelds für diese Zeit
  public int ForeGround = 0;      // Textfarbe des Kalenderfelds für diese Zeit

  public Anwesenheitssatz() {
  }
}
