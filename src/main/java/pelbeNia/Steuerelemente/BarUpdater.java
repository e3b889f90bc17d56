/*
 * Fills one of two dashboard displays for one person record (satznr) and then animates it. run
 * first writes the person's number and name into the mitarbeiter label. Depending on modusTacho,
 * it then either loads target and actual amounts into two ProgressBars (AMA and LMA) or loads
 * count and value pairs into two CompareBars (ART and DL), as selected by the modus string.
 * Finally it animates the shown values from zero up to the loaded ones over about one second.
 * Every query is filtered by CBasis.anwid, CBasis.gesch and the day.month.year date in
 * CBasis.erfassungsdatum. The constructor used must match modusTacho: 0 for the ProgressBar
 * constructor, 1 for the CompareBar one.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.DateUtil;
import com.cs.shared.FormatUtil;

import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.data.mitarbeiter_data;
import pelbeNia.Standardroutinen.themes;

import java.awt.Color;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.logging.Level;

import javax.swing.JLabel;

/**
 * Meant to run on its own thread. The bars read the values it loads, and the running flag lets
 * stop() end the animation from outside.
 */
class BarUpdater implements Runnable {

  ProgressBar prBarAMA;
  ProgressBar prBarLMA;
  CompareBar cbBarART;
  CompareBar cbBarDL;
  JLabel icoAMA;
  JLabel icoLMA;
  /**
   * Working reference that setIcon points at whichever of icoAMA or icoLMA it was given.
   */
  JLabel ico;
  JLabel lblUmsatzART;
  JLabel lblUmsatzDL;
  /**
   * 0 takes the ProgressBar path and 1 the CompareBar path. Any other value only fills the name
   * label.
   */
  int modusTacho;
  /**
   * Compared as an exact string in the switches of runProgressbar and runComparebar. An unmatched
   * value loads nothing, but the animation still runs on whatever the bars already hold.
   */
  String modus;
  /**
   * 0 sums positions of bp_art DL and ART. Any other value sums DL only, both in the day query and
   * in getIstBetragMonat.
   */
  int kz_ut;
  /**
   * Person record number, bound as a parameter into every query and passed to mitarbeiter_data.
   */
  int satznr;
  JLabel mitarbeiter;
  int addTacho = 175;
  boolean initUmsatzTacho = false;
  /**
   * Checked by both animation loops. It is set true in run and cleared by stop.
   */
  boolean running;

  /**
   * ProgressBar mode. setLabelColor is called on both bars right away, so neither may be null. The
   * CompareBar fields stay null.
   */
  public BarUpdater(ProgressBar bar, ProgressBar bar2, JLabel icon,
    JLabel icon2, JLabel mitarbeiter, String mod, int ma, int ut, int modusTacho) {
    prBarAMA = bar;
    prBarLMA = bar2;
    icoAMA = icon;
    icoLMA = icon2;
    this.mitarbeiter = mitarbeiter;
    prBarAMA.setLabelColor();
    prBarLMA.setLabelColor();
    modus = mod;
    kz_ut = ut;
    satznr = ma;
    this.modusTacho = modusTacho;
  }

  /**
   * CompareBar mode. The ProgressBar and icon fields stay null, so modusTacho must be 1 with this
   * constructor.
   */
  public BarUpdater(CompareBar bar1, CompareBar bar2, JLabel lblArt,
    JLabel lblDl, JLabel mitarbeiter, String mod, int ma, int ut, int modusTacho) {
    cbBarART = bar1;
    cbBarDL = bar2;
    lblUmsatzART = lblArt;
    lblUmsatzDL = lblDl;
    this.mitarbeiter = mitarbeiter;
    modus = mod;
    kz_ut = ut;
    satznr = ma;
    this.modusTacho = modusTacho;
  }

  /**
   * Only ends an animation loop. A query already running is not interrupted, and the load methods
   * still complete.
   */
  public void stop() {
    running = false;
  }

  @Override
  public void run() {
    try {
      // Set here rather than in a constructor, so a stop() that arrives before run starts is
      // overwritten and has no effect.
      running = true;
      // MA Daten holen
      String sqlSelectPersinfo = "select\n"
        + "	pa.adr_persnr ,\n"
        + "	pa.adr_anrede ,\n"
        + "	pa.adr_vorname ,\n"
        + "	pa.adr_nachname,\n"
        + "	p.pers_nr \n"
        + "from\n"
        + "	personen p\n"
        + "join personen_adressen pa on\n"
        + "	p.anwid = pa.anwid\n"
        + "	and p.gesch = pa.gesch\n"
        + "	and p.pers_satznr = pa.adr_persnr\n"
        + "where\n"
        + "	p.anwid = ?\n"
        + "	and p.gesch = ?\n"
        + "	and pa.adr_persnr = ?";
      PreparedStatement psPersinfo = MySQLConnection.GetStatement(sqlSelectPersinfo);
      psPersinfo.setInt(1, CBasis.anwid);
      psPersinfo.setInt(2, CBasis.gesch);
      psPersinfo.setInt(3, satznr);
      ResultSet resPersinfo = psPersinfo.executeQuery();
      // The result of next() is not checked. If no person row matches, the getters below throw
      // SQLException, the catch logs it, and no bar is loaded.
      resPersinfo.next();
      // For pers_nr 17, the label reads "17 - " followed by salutation, first name and last name,
      // each separated by a space.
      mitarbeiter.setText(resPersinfo.getInt("pers_nr") + " - " + resPersinfo.getString("adr_anrede") + " " + resPersinfo.getString("adr_vorname") + " " + resPersinfo.getString("adr_nachname"));

      // Tacho holen
      //
      // MODUS 0
      if (modusTacho == 0) {
        // The open person result set is handed on only so the mode method can close it after its
        // own loading is done.
        runProgressbar(resPersinfo);
        // MODUS 1
      } else if (modusTacho == 1) {
        runComparebar(resPersinfo);
      }

    } catch (SQLException ex) {
      // Logged without a message. Any widgets not yet updated keep their previous state.
      Privalix.LOGGER.log(Level.SEVERE, null, ex);
    }
  }

  /**
   * Loads target and actual amounts into both bars according to modus, then animates both from
   * zero toward their actual amount.
   */
  private void runProgressbar(ResultSet resPersinfo) {
    switch (modus) {
      case "TAGESUMSATZ":
        loadTagesumsatz();
        break;
      case "MONATSZIEL":
        loadMonatsziel();
        break;
      case "HOCHRECHUNGMONAT":
        loadHochrechungMonat();
        break;
    }

    MySQLConnection.CloseRecordset(
      resPersinfo);
    // Tacho Animation
    long maxTime = 1000;
    long start = System.currentTimeMillis();
    long delta = 0;
    // Each pass sets the value to f times the actual amount, where f is elapsed time over 1000 ms.
    // For example, at 250 ms with an actual amount of 800, the value is 200.
    while (delta < maxTime && running) {
      delta = System.currentTimeMillis() - start;
      float f = delta / (float) maxTime;
      int currentValue = (int) Math.round(f * prBarAMA.getIstBetrag());
      prBarAMA.setValue(currentValue, "AMA");
      // The bar returns an icon key for the current value. This class's setIcon maps that key to a
      // colour on the matching label.
      String icon = prBarAMA.setIcon(currentValue);
      setIcon(icon, icoAMA);

      currentValue = (int) Math.round(f * prBarLMA.getIstBetrag());
      prBarLMA.setValue(currentValue, "LMA");
      icon = prBarLMA.setIcon(currentValue);
      setIcon(icon, icoLMA);

      // Checked on every frame. When CBasis.AmaLma is 0, the LMA icon is hidden again after the
      // load method made it visible.
      if (CBasis.AmaLma == 0) {
        icoLMA.setVisible(false);
      }
      prBarAMA.repaint();
      prBarLMA.repaint();
      try {
        // The 5 ms pause caps the loop at roughly 200 frames per second. An interrupt is only
        // logged, and the loop carries on.
        Thread.sleep(5);
      } catch (InterruptedException e) {
        Privalix.LOGGER.log(Level.SEVERE, null, e);
      }
    }
  }

  /**
   * Only TAGESUMSATZ and MONATSZIEL are handled. MONATSZIEL here loads whole-month counts and
   * values through loadMonatsumsatz, not loadMonatsziel.
   */
  private void runComparebar(ResultSet resPersinfo) {
    switch (modus) {
      case "TAGESUMSATZ":
        loadTagesumsatz();
        break;
      case "MONATSZIEL":
        loadMonatsumsatz();
        break;
    }
    MySQLConnection.CloseRecordset(
      resPersinfo);
    // Tacho Animation
    long maxTime = 1000;
    long start = System.currentTimeMillis();
    long delta = 0;
    // Runs until stop() is called or the break at the end fires. Because f is capped at 1 below,
    // the last frame shows the exact loaded totals.
    while (running) {
      delta = System.currentTimeMillis() - start;
      float f = delta / (float) maxTime;
      f = f > 1 ? 1 : f;
      // The lists come from setValues in loadTagesumsatz or loadMonatsumsatz: index 0 holds the
      // value and index 1 holds the count as a double. Left means non-favourite and right means
      // favourite.
      double salesValueLeftART = cbBarART.getValuesLeft().get(0);
      double salesValueRightART = cbBarART.getValuesRight().get(0);
      double salesValueRightDL = cbBarDL.getValuesRight().get(0);
      double salesValueLeftDL = cbBarDL.getValuesLeft().get(0);
          
      double currentSalesLeftART = FormatUtil.round(f * salesValueLeftART, 2);
      // Counts are rounded to whole numbers. With a total of 7 at f = 0.5, Math.round(3.5) gives
      // 4.
      int currentCountLeftART = (int) Math.round(f * cbBarART.getValuesLeft().get(1));
      double currentSalesRightART = FormatUtil.round(f * salesValueRightART, 2);
      int currentCountRightART = (int) Math.round(f * cbBarART.getValuesRight().get(1));
      double currentSalesLeftDL = FormatUtil.round(f * salesValueLeftDL, 2);
      int currentCountLeftDL = (int) Math.round(f * cbBarDL.getValuesLeft().get(1));
      double currentSalesRightDL = FormatUtil.round(f * salesValueRightDL, 2);
      int currentCountRightDL = (int) Math.round(f * cbBarDL.getValuesRight().get(1));
      
      // The text stays empty while the animated count is still 0. With a total of 7, the count
      // first becomes 1 once f reaches about 0.0714, which is roughly 72 ms in.
      String txtLeftART = "";
      if (currentCountLeftART != 0) {
        // Shows the stored total instead of the current amount whenever rounding would put the
        // current amount above the total.
        if (currentSalesLeftART > salesValueLeftART) {
          txtLeftART = currentCountLeftART + " - " + FormatUtil.CSWaehrung(salesValueLeftART);
        } else {
          txtLeftART = currentCountLeftART + " - " + FormatUtil.CSWaehrung(currentSalesLeftART);
        }
      }
      
      String txtRightART = "";
      if (currentCountRightART != 0) {
        if (currentSalesRightART > salesValueRightART) {
          txtRightART = currentCountRightART + " - " + FormatUtil.CSWaehrung(salesValueRightART);
        } else {
          txtRightART = currentCountRightART + " - " + FormatUtil.CSWaehrung(currentSalesRightART);
        }
      }
      String txtLeftDL = "";
      if (currentCountLeftDL != 0) {
        if (currentSalesLeftDL > salesValueLeftDL) {
          txtLeftDL = currentCountLeftDL + " - " + FormatUtil.CSWaehrung(salesValueLeftDL);
        } else {
          txtLeftDL = currentCountLeftDL + " - " + FormatUtil.CSWaehrung(currentSalesLeftDL);
        }
          txtLeftDL = currentCountLeftDL + " - " + FormatUtil.CSWaehrung(currentSalesLeftDL);
      }
      String txtRightDL = "";
      if (currentCountRightDL != 0) {
        if (currentSalesRightDL > salesValueRightDL) {
          txtRightDL = currentCountRightDL + " - " + FormatUtil.CSWaehrung(salesValueRightDL);
        } else {
          txtRightDL = currentCountRightDL + " - " + FormatUtil.CSWaehrung(currentSalesRightDL);
        }
          txtRightDL = currentCountRightDL + " - " + FormatUtil.CSWaehrung(currentSalesRightDL);
      }
      // Only the left sales amount is passed as the bar's numeric value. The right side reaches
      // the bar only through its text.
      cbBarART.setValue(currentSalesLeftART, txtLeftART, txtRightART, 0);
      cbBarDL.setValue(currentSalesLeftDL, txtLeftDL, txtRightDL, 0);

      cbBarART.repaint();
      cbBarDL.repaint();
      try {
        Thread.sleep(5);
      } catch (InterruptedException e) {
        Privalix.LOGGER.log(Level.SEVERE, null, e);
      }
      // The check comes after drawing, so the frame computed with f = 1 is painted before the loop
      // exits.
      if (delta > maxTime) {
        break;
      }
    }
  }

  /**
   * Loads the amounts for the single day in CBasis.erfassungsdatum. ProgressBar mode gets actual
   * and planned amounts for AMA and LMA. CompareBar mode gets counts and values split by bp_art
   * and favourite flag.
   */
  public void loadTagesumsatz() {
    try {
      // PROGRESSBAR
      if (modusTacho == 0) {
        // The loop runs exactly twice. The first pass (next == 0) joins the history on bp_h_ama
        // and fills istBetragAMA. The second joins on bp_h_lma, fills istBetragLMA and clears
        // repeat.
        boolean repeat = true;
        int next = 0;
        double istBetragAMA = 0;
        double istBetragLMA = 0;

        // Umsatz bisher (AMA/LMA)
        while (repeat) {
          String sqlSelectTagesumsatz = "select\n"
            + "	p.pers_nr ,\n"
            + "	pa.adr_vorname ,\n"
            + "	pa.adr_nachname ,\n"
            + "	bk.bk_belegdatum ,\n"
            + "	bp.bp_belegnr ,\n"
            + "	bp.bp_wert ,\n"
            + "	bp.bp_art ,\n"
            + "	SUM(bp.bp_wert) as GesUmsatzTag\n"
            + "from\n"
            + "	personen_adressen pa\n"
            + "join personen p on\n"
            + "	pa.anwid = p.anwid\n"
            + "	and pa.gesch = p.gesch\n"
            + "	and pa.adr_persnr = p.pers_satznr\n"
            + "join personen_historie ph on\n"
            + "	p.anwid = ph.anwid\n"
            + "	and p.gesch = ph.gesch\n"
            + "	and p.pers_satznr = ph.persh_perssatznr\n"
            + "join belegposition bp on\n"
            + "     ph.anwid = bp.anwid\n"
            + "     and ph.gesch = bp.gesch\n";
          // The join condition is appended to the text of the belegposition join, so the two
          // passes differ only in which history column links the position to the person.
          if (next == 0) {
            sqlSelectTagesumsatz += " and ph.persh_satznr = bp.bp_h_ama\n";
          } else {
            sqlSelectTagesumsatz += " and ph.persh_satznr = bp.bp_h_lma\n";
            repeat = false;
          }
          sqlSelectTagesumsatz += "join belegkopf bk on\n"
            + "     bp.anwid = bk.anwid\n"
            + "     and bp.gesch = bk.gesch\n"
            + "     and bp.bp_belegnr = bk.bk_belegnr\n"
            + "where \n"
            + "	pa.anwid = ?\n"
            + "	and pa.gesch = ?\n"
            + "	and p.pers_satznr = ?\n"
            + "	and bk.bk_belegdatum = ?\n"
            + "	and bk.bk_storniert = false\n"
            + " and bp.bp_posart <> 'P'\n"
            + " and pa.adr_haupt = 1\n";
          if (kz_ut == 0) {
            sqlSelectTagesumsatz += " and bp.bp_art in ('DL', 'ART')";
          } else {
            sqlSelectTagesumsatz += " and bp.bp_art in ('DL')";
          }

          PreparedStatement psTagesumsatz = MySQLConnection.GetStatement(sqlSelectTagesumsatz);
          psTagesumsatz.setInt(1, CBasis.anwid);
          psTagesumsatz.setInt(2, CBasis.gesch);
          psTagesumsatz.setInt(3, satznr);
          psTagesumsatz.setDate(4, DateUtil.String2sqlDate(CBasis.erfassungsdatum));
          ResultSet resTagesumsatz = psTagesumsatz.executeQuery();
          if (next == 0) {
            // The select has SUM without GROUP BY, so at most one aggregate row is expected.
            // getDouble returns 0 for SQL NULL, so a day without positions gives 0.
            while (resTagesumsatz.next()) {
              istBetragAMA = resTagesumsatz.getDouble("GesUmsatzTag");
            }
            // Incremented after reading, so the next pass builds the LMA query.
            next++;
          } else {
            while (resTagesumsatz.next()) {
              istBetragLMA = resTagesumsatz.getDouble("GesUmsatzTag");
            }
          }
          MySQLConnection.CloseRecordset(
            resTagesumsatz);
        }

        // Planumsaetze (AMA/LMA) holen
        String sqlSelectUmsatz = "select\n"
          + "	k.kal_perssatznr ,\n"
          + "	k.kal_eff_dauer ,\n"
          + "	pp.ppu_planumsatz_ama ,\n"
          + "	round(pp.ppu_planumsatz_ama * (k.kal_eff_min / 60), 2) as PlanumsatzAMA ,\n"
          + "	round(pp.ppu_planumsatz_lma * (k.kal_eff_min / 60), 2) as PlanumsatzLMA\n"
          + "from\n"
          + "	kalender k\n"
          + "join personen_planumsaetze pp on\n"
          + "	k.anwid = pp.anwid\n"
          + "	and k.gesch = pp.gesch\n"
          + "	and k.kal_perssatznr = pp.ppu_perssatznr\n"
          + "where\n"
          + "	k.anwid = ?\n"
          + "	and k.gesch = ?\n"
          + "	and pp.ppu_perssatznr = ?\n"
          + "	and k.kal_datum = ?\n"
          + "	and k.kal_abwbezeichnung = 'Anwesend'\n"
          + "     and pp.ppu_art = 'GES'";
        PreparedStatement psUmsatz = MySQLConnection.GetStatement(sqlSelectUmsatz);
        psUmsatz.setInt(1, CBasis.anwid);
        psUmsatz.setInt(2, CBasis.gesch);
        psUmsatz.setInt(3, satznr);
        psUmsatz.setDate(4, DateUtil.String2sqlDate(CBasis.erfassungsdatum));
        ResultSet resUmsatz = psUmsatz.executeQuery();
        double sollBetragAMA = 0;
        double sollBetragLMA = 0;
        // If the person has no matching calendar row for the day, both planned amounts stay 0.
        // With several rows, the last one read wins.
        while (resUmsatz.next()) {
          sollBetragAMA = resUmsatz.getDouble("PlanumsatzAMA");
          sollBetragLMA = resUmsatz.getDouble("PlanumsatzLMA");
        }

        MySQLConnection.CloseRecordset(
          resUmsatz);

        // Werte #Basis; #Plan
        // Set Thread values
        prBarAMA.setBetrag(sollBetragAMA, istBetragAMA);
        prBarAMA.setVisible(true);
        icoAMA.setVisible(true);
        prBarLMA.setBetrag(sollBetragLMA, istBetragLMA);
        prBarLMA.setVisible(true);
        icoLMA.setVisible(true);
        // COMPAREBAR
      } else if (modusTacho == 1) {
        // Grouped by bp_art and by the favourite flag of the linked service or article. Only
        // billed, non-cancelled receipts of that day count, and only positions linked to a service
        // or article history row.
        String sqlSelectTagesumsatz = "select\n"
          + "	ph.persh_vorname ,\n"
          + "	ph.persh_nachname ,\n"
          + "	bp.bp_art ,\n"
          + "	dh.dlh_favorit as dlkz,\n"
          + "	ah.arth_favorit as artkz,\n"
          + "	count(*) as anz ,\n"
          + "	sum(bp.bp_wert) as wert\n"
          + "from\n"
          + "	belegkopf bk\n"
          + "join belegposition bp on\n"
          + "	bk.anwid = bp.anwid\n"
          + "	and bk.gesch = bp.gesch\n"
          + "	and bk.bk_belegnr = bp.bp_belegnr\n"
          + "left join dienstleistungen_historie dh on\n"
          + "	bp.anwid = dh.anwid\n"
          + "	and bp.gesch = dh.gesch\n"
          + "	and bp.bp_h_dl = dh.dlh_satznr\n"
          + "left join artikel_historie ah on\n"
          + "	bp.anwid = ah.anwid\n"
          + "	and bp.gesch = ah.gesch\n"
          + "	and bp.bp_h_artikel = ah.arth_satznr\n"
          + "join personen_historie ph on\n"
          + "	bp.anwid = ph.anwid\n"
          + "	and bp.gesch = ph.gesch\n"
          + "	and bp.bp_h_ama = ph.persh_satznr\n"
          + "where\n"
          + "	bk.anwid = ?\n"
          + "	and bk.gesch = ?\n"
          + "	and bk.bk_abgerechnet = true\n"
          + "	and bk.bk_storniert = false\n"
          + "	and bk.bk_belegdatum = ?\n"
          + "	and ph.persh_perssatznr = ?\n"
          + "	and (dh.dlh_satznr is not null\n"
          + "		or ah.arth_satznr is not null)\n"
          + "	and bp.bp_art in ('DL', 'ART')\n"
          + "group by\n"
          + "	bp.bp_art,\n"
          + "	(dh.dlh_favorit or ah.arth_favorit);";
        PreparedStatement psTagesumsatz = MySQLConnection.GetStatement(sqlSelectTagesumsatz);
        psTagesumsatz.setInt(1, CBasis.anwid);
        psTagesumsatz.setInt(2, CBasis.gesch);
        psTagesumsatz.setDate(3, DateUtil.String2sqlDate(CBasis.erfassungsdatum));
        psTagesumsatz.setInt(4, satznr);
        ResultSet resTagesumsatz = psTagesumsatz.executeQuery();
        int countDL = 0;
        int countDLFav = 0;
        double valueDL = 0;
        double valueDLFav = 0;
        int countART = 0;
        int countARTFav = 0;
        double valueART = 0;
        double valueARTFav = 0;
        // Each row fills one of four buckets by bp_art and flag. A NULL flag reads as false
        // through getBoolean and lands in the non-favourite bucket. A later row for the same
        // bucket overwrites the earlier one.
        while (resTagesumsatz.next()) {
          String art = resTagesumsatz.getString("bp_art");
          boolean kzDL = resTagesumsatz.getBoolean("dlkz");
          boolean kzART = resTagesumsatz.getBoolean("artkz");
          if (art.equals("DL")) {
            if (kzDL) {
              countDLFav = resTagesumsatz.getInt("anz");
              valueDLFav = resTagesumsatz.getDouble("wert");
            } else {
              countDL = resTagesumsatz.getInt("anz");
              valueDL = resTagesumsatz.getDouble("wert");
            }
          } else if (art.equals("ART")) {
            if (kzART) {
              countARTFav = resTagesumsatz.getInt("anz");
              valueARTFav = resTagesumsatz.getDouble("wert");
            } else {
              countART = resTagesumsatz.getInt("anz");
              valueART = resTagesumsatz.getDouble("wert");
            }
          }
        }

        // The totals feed only the labels. For example, 3 DL for 90.00 plus 2 favourite DL for
        // 60.00 gives "Gesamt: 5 - " followed by 150 in CSWaehrung format.
        int countDLGes = countDL + countDLFav;
        double valueDLGes = valueDL + valueDLFav;
        int countARTGes = countART + countARTFav;
        double valueARTGes = valueART + valueARTFav;
        lblUmsatzART.setText("Gesamt: " + countARTGes + " - " + FormatUtil.CSWaehrung(valueARTGes));
        lblUmsatzDL.setText("Gesamt: " + countDLGes + " - " + FormatUtil.CSWaehrung(valueDLGes));

        // The list layout must stay value first, then count. runComparebar reads index 0 as the
        // amount and index 1 as the count.
        ArrayList<Double> valuesLeftDL = new ArrayList<>(
          Arrays.asList(valueDL, (double) countDL));
        ArrayList<Double> valuesRightDL = new ArrayList<>(
          Arrays.asList(valueDLFav, (double) countDLFav));
        // Bars
        cbBarDL.setValues(valuesLeftDL, valuesRightDL);
        ArrayList<Double> valuesLeftART = new ArrayList<>(
          Arrays.asList(valueART, (double) countART));
        ArrayList<Double> valuesRightART = new ArrayList<>(
          Arrays.asList(valueARTFav, (double) countARTFav));
        cbBarART.setValues(valuesLeftART, valuesRightART);
      }
    } catch (Exception ex) {
      Privalix.LOGGER.log(Level.SEVERE, null, ex);
    }
  }

  /**
   * Compares the month-to-date actual amount with the monthly target, using two lookups for AMA
   * and two for LMA.
   */
  public void loadMonatsziel() {

    // Werte #Basis; #Plan
    double istBetrag = getIstBetragMonat("AMA");
    double sollBetrag = getSollBetragMonat("AMA");
    // Set Thread values
    prBarAMA.setBetrag(sollBetrag, istBetrag);
    prBarAMA.setVisible(true);
    icoAMA.setVisible(true);
    istBetrag = getIstBetragMonat("LMA");
    sollBetrag = getSollBetragMonat("LMA");
    // Set Thread values
    prBarLMA.setBetrag(sollBetrag, istBetrag);
    prBarLMA.setVisible(true);
    icoLMA.setVisible(true);
  }

  /**
   * Projects the month-to-date amount onto the full month. For example, on day 10 of a 30-day
   * month the factor is 3, so 1200 becomes 3600. The target itself is not scaled.
   */
  public void loadHochrechungMonat() {
    // Hochrechnung = Umsatz bisher * (Tage im Monat / abgelaufene Tage)
    // Tage im Monat
    Calendar cal = Calendar.getInstance();
    // Set to day 1 of the month from erfassungsdatum, so getActualMaximum returns that month's
    // length, such as 28, 29, 30 or 31.
    cal.set(getDatepart("YEAR"), getDatepart("MONTH") - 1, 1); // Month is 0 indexed
    double maxDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    // Hochrechnungs Faktor
    double diff = maxDay / getDatepart("DAY");
    // Soll/Ist Monat errechnen
    double istBetrag = getIstBetragMonat("AMA");
    // Uses the same target as loadMonatsziel, so only the actual bar differs between the two
    // modes.
    double sollBetrag = getSollBetragMonat("AMA");
    // Hochrechnungsfaktor anwenden
    istBetrag = Math.round(istBetrag * diff * 100) / 100d;
    // Set Thread values
    prBarAMA.setBetrag(sollBetrag, istBetrag);
    prBarAMA.setVisible(true);
    icoAMA.setVisible(true);
    istBetrag = getIstBetragMonat("LMA");
    sollBetrag = getSollBetragMonat("LMA");
    istBetrag = Math.round(istBetrag * diff * 100) / 100d;
    // Set Thread values
    prBarLMA.setBetrag(sollBetrag, istBetrag);
    prBarLMA.setVisible(true);
    icoLMA.setVisible(true);
  }

  /**
   * Loads counts and values for the whole month of erfassungsdatum, from the 1st to its last day.
   * This differs from getIstBetragMonat, which stops at erfassungsdatum itself.
   */
  public void loadMonatsumsatz() {
    try {
      // Requested day
      Calendar cal = Calendar.getInstance();
      cal.setTime(DateUtil.String2Date(CBasis.erfassungsdatum));
      // The Calendar holds the requested date, so this is the length of its month, for example 29
      // for February of a leap year.
      int lastday = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
      // Build date
      String endDate = lastday + "." + getDatepart("MONTH") + "." + getDatepart("YEAR");
      String startDate = "01." + getDatepart("MONTH") + "." + getDatepart("YEAR");
      
      String sqlSelectMonatsumsatz = "select\n"
        + "	ph.persh_vorname ,\n"
        + "	ph.persh_nachname ,\n"
        + "	bp.bp_art ,\n"
        + "	dh.dlh_favorit as dlkz,\n"
        + "	ah.arth_favorit as artkz,\n"
        + "	count(*) as anz ,\n"
        + "	sum(bp.bp_wert) as wert\n"
        + "from\n"
        + "	belegkopf bk\n"
        + "join belegposition bp on\n"
        + "	bk.anwid = bp.anwid\n"
        + "	and bk.gesch = bp.gesch\n"
        + "	and bk.bk_belegnr = bp.bp_belegnr\n"
        + "left join dienstleistungen_historie dh on\n"
        + "	bp.anwid = dh.anwid\n"
        + "	and bp.gesch = dh.gesch\n"
        + "	and bp.bp_h_dl = dh.dlh_satznr\n"
        + "left join artikel_historie ah on\n"
        + "	bp.anwid = ah.anwid\n"
        + "	and bp.gesch = ah.gesch\n"
        + "	and bp.bp_h_artikel = ah.arth_satznr\n"
        + "join personen_historie ph on\n"
        + "	bp.anwid = ph.anwid\n"
        + "	and bp.gesch = ph.gesch\n"
        + "	and bp.bp_h_ama = ph.persh_satznr\n"
        + "where\n"
        + "	bk.anwid = ?\n"
        + "	and bk.gesch = ?\n"
        + "	and bk.bk_abgerechnet = true\n"
        + "	and bk.bk_storniert = false\n"
        + "	and bk.bk_belegdatum between ? and ?\n"
        + "	and ph.persh_perssatznr = ?\n"
        + "	and (dh.dlh_satznr is not null\n"
        + "		or ah.arth_satznr is not null)\n"
        + "	and bp.bp_art in ('DL', 'ART')\n"
        + "group by\n"
        + "	bp.bp_art,\n"
        + "	(dh.dlh_favorit or ah.arth_favorit);";
      
      PreparedStatement psMonatsUmsatz = MySQLConnection.GetStatement(sqlSelectMonatsumsatz);
      psMonatsUmsatz.setInt(1, CBasis.anwid);
      psMonatsUmsatz.setInt(2, CBasis.gesch);
      psMonatsUmsatz.setDate(3, DateUtil.String2sqlDate(startDate));
      psMonatsUmsatz.setDate(4, DateUtil.String2sqlDate(endDate));
      psMonatsUmsatz.setInt(5, satznr);
      ResultSet resMonatsUmsatz = psMonatsUmsatz.executeQuery();
      int countDL = 0;
      int countDLFav = 0;
      double valueDL = 0;
      double valueDLFav = 0;
      int countART = 0;
      int countARTFav = 0;
      double valueART = 0;
      double valueARTFav = 0;
      // Uses the same four-bucket split and overwrite behaviour as the CompareBar branch of
      // loadTagesumsatz.
      while (resMonatsUmsatz.next()) {
        String art = resMonatsUmsatz.getString("bp_art");
        boolean kzDL = resMonatsUmsatz.getBoolean("dlkz");
        boolean kzART = resMonatsUmsatz.getBoolean("artkz");
        if (art.equals("DL")) {
          if (kzDL) {
            countDLFav = resMonatsUmsatz.getInt("anz");
            valueDLFav = resMonatsUmsatz.getDouble("wert");
          } else {
            countDL = resMonatsUmsatz.getInt("anz");
            valueDL = resMonatsUmsatz.getDouble("wert");
          }
        } else if (art.equals("ART")) {
          if (kzART) {
            countARTFav = resMonatsUmsatz.getInt("anz");
            valueARTFav = resMonatsUmsatz.getDouble("wert");
          } else {
            countART = resMonatsUmsatz.getInt("anz");
            valueART = resMonatsUmsatz.getDouble("wert");
          }
        }
      }

      int countDLGes = countDL + countDLFav;
      double valueDLGes = valueDL + valueDLFav;
      int countARTGes = countART + countARTFav;
      double valueARTGes = valueART + valueARTFav;
      lblUmsatzART.setText("Gesamt: " + countARTGes + " - " + FormatUtil.CSWaehrung(valueARTGes));
      lblUmsatzDL.setText("Gesamt: " + countDLGes + " - " + FormatUtil.CSWaehrung(valueDLGes));

      ArrayList<Double> valuesLeftDL = new ArrayList<>(
        Arrays.asList(valueDL, (double) countDL));
      ArrayList<Double> valuesRightDL = new ArrayList<>(
        Arrays.asList(valueDLFav, (double) countDLFav));
      // Bars
      cbBarDL.setValues(valuesLeftDL, valuesRightDL);
      ArrayList<Double> valuesLeftART = new ArrayList<>(
        Arrays.asList(valueART, (double) countART));
      ArrayList<Double> valuesRightART = new ArrayList<>(
        Arrays.asList(valueARTFav, (double) countARTFav));
      cbBarART.setValues(valuesLeftART, valuesRightART);

    } catch (SQLException ex) {
      Privalix.LOGGER.log(Level.SEVERE, null, ex);
    }
  }

  /**
   * Returns the month-to-date actual amount for the role given in ma, counting from the 1st of the
   * month through erfassungsdatum inclusive. Only "AMA" and "LMA" add a join column to the history
   * join.
   */
  public double getIstBetragMonat(String ma) {
    // Monatsbeginn
    String startDate = "01." + getDatepart("MONTH") + "." + getDatepart("YEAR");
    double istBetrag = 0;
    try {
      String sqlSelectMonatsumsatz = "select\n"
        + "	p.pers_nr ,\n"
        + "	bk.bk_belegdatum ,\n"
        + "	bp.bp_belegnr ,\n"
        + "	bp.bp_wert ,\n"
        + "	bp.bp_art ,\n"
        + "	SUM(bp.bp_wert) as GesUmsatzMonat\n"
        + "from\n"
        + "	belegkopf bk\n"
        + "join belegposition bp on\n"
        + "	bk.anwid = bp.anwid\n"
        + "	and bk.gesch = bp.gesch\n"
        + "	and bk.bk_belegnr = bp.bp_belegnr\n"
        + "join personen_historie ph on\n"
        + "	bp.anwid = ph.anwid\n"
        + "	and bp.gesch = ph.gesch\n";
      if (ma.equals("AMA")) {
        sqlSelectMonatsumsatz += " and ph.persh_satznr = bp.bp_h_ama\n";
      } else if (ma.equals("LMA")) {
        sqlSelectMonatsumsatz += " and ph.persh_satznr = bp.bp_h_lma\n";
      }
      sqlSelectMonatsumsatz += "join personen p on\n"
        + "	ph.anwid = p.anwid\n"
        + "	and ph.gesch = p.gesch\n"
        + "	and ph.persh_perssatznr = p.pers_satznr\n"
        + "where \n"
        + "	p.anwid = ?\n"
        + "	and p.gesch = ?\n"
        + "	and p.pers_satznr = ?\n"
        + "     and bk.bk_storniert = false\n"
        + "     and bk.bk_belegdatum between ? and ? \n"
        + "    and bp.bp_posart <> 'P'\n";
      if (kz_ut == 0) {
        sqlSelectMonatsumsatz += " and bp.bp_art in ('DL', 'ART')";
      } else {
        sqlSelectMonatsumsatz += " and bp.bp_art in ('DL')";
      }
      PreparedStatement psMonatsumsatz = MySQLConnection.GetStatement(sqlSelectMonatsumsatz);
      psMonatsumsatz.setInt(1, CBasis.anwid);
      psMonatsumsatz.setInt(2, CBasis.gesch);
      psMonatsumsatz.setInt(3, satznr);
      psMonatsumsatz.setDate(4, DateUtil.String2sqlDate(startDate));
      psMonatsumsatz.setDate(5, DateUtil.String2sqlDate(CBasis.erfassungsdatum));
      ResultSet resMonatsumsatz = psMonatsumsatz.executeQuery();
      while (resMonatsumsatz.next()) {
        // Read as a string so that a NULL sum, from a month without positions, leaves istBetrag at
        // 0.
        if (resMonatsumsatz.getString("GesUmsatzMonat") != null) {
          istBetrag = Double.valueOf(resMonatsumsatz.getString("GesUmsatzMonat"));
        }
      }
      MySQLConnection.CloseRecordset(
        resMonatsumsatz);
    } catch (SQLException ex) {
      Privalix.LOGGER.log(Level.SEVERE, null, ex);
    }
    // Returns 0 when no row matched or when the query failed.
    return istBetrag;
  }

  /**
   * Builds the monthly target. For each day of the month, it takes the planned hours for that
   * weekday in the shift active on that date and multiplies them by the plan rate for the given
   * role.
   */
  public double getSollBetragMonat(String ma) {
    double sollBetrag = 0;
    try {
      // Planumsaetze (LMA/AMA) holen
      String sqlSelectPlanumsatz = "select\n"
        + "	ppu_planumsatz_ama ,\n"
        + " ppu_planumsatz_lma\n"
        + "from\n"
        + "	personen_planumsaetze pp\n"
        + "where\n"
        + "	anwid = ?\n"
        + "	and gesch = ?\n"
        + "	and ppu_perssatznr = ?\n"
        + "	and ppu_art = 'GES'";
      PreparedStatement psPlanumsatz = MySQLConnection.GetStatement(sqlSelectPlanumsatz);
      psPlanumsatz.setInt(1, CBasis.anwid);
      psPlanumsatz.setInt(2, CBasis.gesch);
      psPlanumsatz.setInt(3, satznr);
      ResultSet resPlanumsatz = psPlanumsatz.executeQuery();
      double planumsatzAMAGES = 0;
      double planumsatzLMAGES = 0;
      double planumsatzGES = 0;
      while (resPlanumsatz.next()) {
        planumsatzAMAGES = resPlanumsatz.getInt("ppu_planumsatz_ama");
        planumsatzLMAGES = resPlanumsatz.getInt("ppu_planumsatz_lma");
      }
      // Any ma other than "AMA" or "LMA" keeps the rate at 0, which makes the whole target 0.
      if (ma.equals("AMA")) {
        planumsatzGES = planumsatzAMAGES;
      } else if (ma.equals("LMA")) {
        planumsatzGES = planumsatzLMAGES;
      }
      MySQLConnection.CloseRecordset(
        resPlanumsatz);

      // Planzeiten der MA holen
      HashMap<Integer, double[]> planzeitMap = new HashMap<>();
      // Keys run from 1 to the number of shifts. Each value is an array of planned hours indexed
      // by weekday.
      int shift = mitarbeiter_data.getShift(satznr);
      for (int i = 1; i <= shift; i++) {
        planzeitMap.put(i, mitarbeiter_data.getPlanzeit(satznr, i));
      }

      // Tage im Monat
      Calendar cal = Calendar.getInstance();
      cal.set(getDatepart("YEAR"), getDatepart("MONTH") - 1, 1); // Month is 0 indexed
      cal.set(Calendar.DAY_OF_MONTH, 1);
      int maxDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);

      // Sollbetrag errechnen
      for (int i = 0; i < maxDay; i++) {
        // HashMap planzeitMap, Schicht über Funktion holen, DAY_OF_WEEK-1 als Wochentag
        sollBetrag += (planzeitMap.get(mitarbeiter_data.getCurrentShift(satznr, cal.getTime()))[cal.get(Calendar.DAY_OF_WEEK) - 1]
          * planumsatzGES);
        // Moves to the next day. The last pass sets day maxDay + 1, which the default lenient
        // Calendar accepts, and the loop then ends.
        cal.set(Calendar.DAY_OF_MONTH, i + 2);
      }

    } catch (SQLException ex) {
      Privalix.LOGGER.log(Level.SEVERE, null, ex);
    }
    return sollBetrag;
  }

  /**
   * Splits erfassungsdatum on dots and expects day.month.year. For example, "05.03.2024" gives DAY
   * 5, MONTH 3 and YEAR 2024. An unknown part name returns 0.
   */
  public int getDatepart(String dp) {
    int date = 0;
    String[] split = CBasis.erfassungsdatum.split("\\.");
    switch (dp) {
      case "DAY":
        date = Integer.parseInt(split[0]);
        break;
      case "MONTH":
        date = Integer.parseInt(split[1]);
        break;
      case "YEAR":
        date = Integer.parseInt(split[2]);
        break;
    }
    return date;
  }

  /**
   * Picks the target label by identity. Any other label reuses whatever ico last held. An icon key
   * outside the four listed cases leaves the label's icon unchanged.
   */
  public void setIcon(String icon, JLabel label) {
    if (label == icoAMA) {
      ico = icoAMA;
    } else if (label == icoLMA) {
      ico = icoLMA;
    }

    switch (icon) {
      case "ICO_HAPPY":
        // Greenarc
        ico.setIcon(themes.GetThemeColoredIcon(icon, Color.GREEN));
        break;
      case "ICO_SMILE":
        // Yellowarc
        ico.setIcon(themes.GetThemeColoredIcon(icon, Color.YELLOW));
        break;
      case "ICO_MEH":
        // Orangearc
        ico.setIcon(themes.GetThemeColoredIcon(icon, Color.ORANGE));
        break;
      case "ICO_SAD":
        // Redarc
        ico.setIcon(themes.GetThemeColoredIcon(icon, Color.RED));
        break;
    }
  }
}
