/*
 * Shows a cash-count sheet with up to eight coin rows and eight note rows. Labels and unit values
 * come from table zaehlprotokoll_waehrung for the current anwid, gesch and CBasis.Waehrung_KZ.
 * Either init method fills the Muenzen and Noten maps, whose slot keys 1..8 pick the matching row
 * widgets through the manz/nanz/mbez/nbez/mwert/nwert switches, and init(String) also loads the
 * stored counts for CBasis.erfassungsdatum. Every caret move in a count field runs Rechnen, which
 * parses the fields back into the maps and refreshes the row values, the three sums and the
 * difference to the till balance. save() rewrites the day's rows in one transaction, and drucken()
 * fills and prints a Jasper report.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.CConfig;
import privalix.Privalix;

import com.cs.shared.DateUtil;
import com.cs.shared.FormatUtil;

import pelbeNia.ConnectionElemente.KassenConnection;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.PrintUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

/*
* Die Währungswerte sind nicht hart codiert, sondern werden aus der DB geholt.
* Lesen der Zählwerte erfolgt mittels JOIN aus der Zaehlprotokoll-Tabelle.
* Speichern des Zählwertes erfolgt ohne JOIN, dh. es werden alle Datensätze gespeichert.
*/
public class csZaehlprotokoll extends javax.swing.JPanel 
{
   /**
    * Guard for Rechnen: while true, Rechnen returns at once, so any caret event raised while the
    * init methods rebuild the maps and widgets does not compute against half-filled state; both
    * init methods set it first and clear it last.
    */
   private boolean is_Init_Aktiv = true;
   /**
    * Date text last passed to setDatum; only setDatum and getDatum use it, and the queries, save
    * and Rechnen use CBasis.erfassungsdatum instead.
    */
   private String Datum;
   /**
    * When true, a successful drucken() also sets zp_gedruckt on the day's zaehlprotokoll rows; it
    * is set from outside through setisAbrechnung or directly.
    */
   public boolean isAbrechnung = false;
   
   /**
    * One denomination row: the database number, the display text, the value of one piece, the
    * counted pieces and the resulting row value; Rechnen keeps Wert equal to Einheit times Anzahl.
    */
   class Waehrung 
   {
      /**
       * Holds zpw_nr from zaehlprotokoll_waehrung and is written back as zp_nr by save(), which
       * links the stored count to its denomination.
       */
      int ID;
      String Bezeichnung;
      /**
       * Value of a single piece taken from zpw_einheit; Rechnen multiplies it by the count, e.g.
       * 0.5 times 12 pieces gives 6.0.
       */
      double Einheit;
      /**
       * Piece count as double; Rechnen sets it from Integer.parseInt of the field text, or 0 when
       * the text does not parse.
       */
      double Anzahl;
      /**
       * Row value Einheit times Anzahl, set only in Rechnen (the init methods reset it to 0), and
       * saved as zp_wert.
       */
      double Wert;

      public int getID() {
         return ID;
      }

      public void setID(int ID) {
         this.ID = ID;
      }

      public String getBezeichnung() {
         return Bezeichnung;
      }

      public void setBezeichnung(String Bezeichnung) {
         this.Bezeichnung = Bezeichnung;
      }

      public double getEinheit() {
         return Einheit;
      }

      public void setEinheit(double Einheit) {
         this.Einheit = Einheit;
      }      

      public double getAnzahl() {
         return Anzahl;
      }

      public void setAnzahl(double Anzahl) {
         this.Anzahl = Anzahl;
      }

      public double getWert() {
         return Wert;
      }

      public void setWert(double Wert) {
         this.Wert = Wert;
      }
   }
   
   /**
    * Coin rows keyed by slot number 1..n in load order; the slot number is also the suffix of the
    * widgets (manz, mbez, mwert) that show that row. Rebuilt by each init call and read by Rechnen
    * and save.
    */
   HashMap<Integer, Waehrung> Muenzen = new HashMap<>();
   /**
    * Note rows keyed the same way as Muenzen; the key selects nanz, nbez and nwert widgets with
    * the same number.
    */
   HashMap<Integer, Waehrung> Noten = new HashMap<>();
      
   /** Creates new form csZaehlprotokoll */
   public csZaehlprotokoll() {
      // Widgets must exist before init, because init writes to the labels and fields returned by
      // the index switches.
      initComponents();
      init();
   }
   
   /**
    * Loads the denomination layout without stored counts: clears all rows, reads the denominations
    * of the current currency in order of zpw_art and zpw_nr, assigns them to slots, shows their
    * labels and count fields. Field text and row value labels are left as they are, and Rechnen is
    * not called here.
    */
   public void init()
   { 
      is_Init_Aktiv = true;   
      
      // Blanks all eight label pairs and hides all sixteen count fields, so rows with no
      // denomination in the database stay empty and cannot take input.
      for ( int i=0; i < 8; i ++ )
      {
         mbez(i+1).setText("");
         nbez(i+1).setText("");
         manz(i+1).setVisible(false);
         nanz(i+1).setVisible(false);
      }
      
      // Fresh maps drop slots from an earlier load; without this a currency with fewer
      // denominations would keep stale entries that Rechnen and save would still process.
      Muenzen = new HashMap<>();
      Noten = new HashMap<>();
      
      // Values from CBasis are concatenated into the SQL text; the ORDER BY puts all rows of one
      // zpw_art together and sorts them by zpw_nr, which fixes which slot each denomination gets.
      String sql = "SELECT\n" +
                   "	zaehlprotokoll_waehrung.zpw_nr,\n" +
                   "	zaehlprotokoll_waehrung.zpw_bezeichnung,\n" +
                   "	zaehlprotokoll_waehrung.zpw_waehrung,\n" +
                   "	zaehlprotokoll_waehrung.zpw_einheit,\n" +
                   "	zaehlprotokoll_waehrung.zpw_art\n" +
                   "FROM\n" +
                   "	zaehlprotokoll_waehrung\n" +
                   "WHERE\n" +
                   "	zaehlprotokoll_waehrung.anwid = " + CBasis.anwid + "\n" +
                   "	AND zaehlprotokoll_waehrung.gesch = " + CBasis.gesch + "\n" +
                   "	AND zaehlprotokoll_waehrung.zpw_waehrung = '" + CBasis.Waehrung_KZ + "'\n" +
                   "ORDER BY\n" +
                   "	zaehlprotokoll_waehrung.zpw_art ASC,\n" +
                   "	zaehlprotokoll_waehrung.zpw_nr ASC";
           
      ResultSet rs = MySQLConnection.GetRecordset(sql);
      
      // Separate slot counters for coins and notes start at 1 so that the first coin goes to
      // manz1/mbez1 and the first note to nanz1/nbez1.
      int M = 1;
      int N = 1;
      
      try {
         while (rs.next()) 
         {
            Waehrung W = new Waehrung();
            W.setID(rs.getInt("zpw_nr"));
            W.setBezeichnung(rs.getString("zpw_bezeichnung"));
            W.setEinheit(rs.getDouble("zpw_einheit"));
            W.setAnzahl(0d);
            W.setWert(0d);
            
            // zpw_art decides the column case-insensitively: "M" goes to the coin map, "N" to the
            // note map, and rows with any other value are skipped and get no slot.
            if ( rs.getString("zpw_art").toUpperCase().equals("M") )
            {
               Muenzen.put(M, W);
               M ++;
            }
            else if ( rs.getString("zpw_art").toUpperCase().equals("N") ) 
            {
               Noten.put(N, W);
               N ++;
            }
         }
         
         // The loop walks the key list by position but uses each key itself as the widget index,
         // so the order of the key set does not affect which row shows which denomination.
         List keys = new ArrayList(Muenzen.keySet());
   
         for (M = 0; M < keys.size(); M++) 
         {
            int Index = (int)keys.get(M);
            String Bez = Muenzen.get(Index).getBezeichnung();
            this.mbez(Index).setText(Bez);
            // Only slots that received a denomination get a visible count field; the label text
            // set just before replaces the blank from the reset loop.
            this.manz(Index).setVisible(true);
         }
         
         keys = new ArrayList(Noten.keySet());
   
         for (M = 0; M < keys.size(); M++) 
         {
            int Index = (int)keys.get(M);
            String Bez = Noten.get(Index).getBezeichnung();
            this.nbez(Index).setText(Bez);
            this.nanz(Index).setVisible(true);
         }
         
         MySQLConnection.CloseRecordset(rs);
      } catch (SQLException ex) {
         // On a database error the panel keeps whatever rows were filled up to that point and only
         // logs; the flag below is still cleared.
         Privalix.LOGGER.log(Level.WARNING, null, ex);
      }
      
      // From here on caret events and callers of Rechnen compute again.
      is_Init_Aktiv = false;
   }
   
   /**
    * Maps a slot number to its coin count field; any number outside 1..8 returns manz1, so a ninth
    * coin row from the database would read and write the first field.
    */
   private csTextField manz ( int Index )
   {
      switch (Index)
      {
         case 1:
            return manz1;
         case 2:
            return manz2;
         case 3:
            return manz3;
         case 4:
            return manz4;
         case 5:
            return manz5;
         case 6:
            return manz6;
         case 7:
            return manz7;
         case 8:
            return manz8;
      }
      
      // Fallback shared by all five sibling switches: an out-of-range index yields the widget of
      // slot 1.
      return manz1;
   }
   
   private csTextField nanz ( int Index )
   {
      switch (Index)
      {
         case 1:
            return nanz1;
         case 2:
            return nanz2;
         case 3:
            return nanz3;
         case 4:
            return nanz4;
         case 5:
            return nanz5;
         case 6:
            return nanz6;
         case 7:
            return nanz7;
         case 8:
            return nanz8;
      }
      
      return nanz1;
   }
   
   /**
    * Label showing the denomination text of a coin slot; init writes zpw_bezeichnung here.
    */
   private JLabel mbez ( int Index )
   {
      switch (Index)
      {
         case 1:
            return mbez1;
         case 2:
            return mbez2;
         case 3:
            return mbez3;
         case 4:
            return mbez4;
         case 5:
            return mbez5;
         case 6:
            return mbez6;
         case 7:
            return mbez7;
         case 8:
            return mbez8;
      }
      
      return mbez1;
   }
   
   /**
    * Label showing the computed value of a coin slot; only Rechnen writes it.
    */
   private JLabel mwert ( int Index )
   {
      switch (Index)
      {
         case 1:
            return mwert1;
         case 2:
            return mwert2;
         case 3:
            return mwert3;
         case 4:
            return mwert4;
         case 5:
            return mwert5;
         case 6:
            return mwert6;
         case 7:
            return mwert7;
         case 8:
            return mwert8;
      }
      
      return mwert1;
   }
   
   private JLabel nwert ( int Index )
   {
      switch (Index)
      {
         case 1:
            return nwert1;
         case 2:
            return nwert2;
         case 3:
            return nwert3;
         case 4:
            return nwert4;
         case 5:
            return nwert5;
         case 6:
            return nwert6;
         case 7:
            return nwert7;
         case 8:
            return nwert8;
      }
      
      return nwert1;
   }
   
   private JLabel nbez ( int Index )
   {
      switch (Index)
      {
         case 1:
            return nbez1;
         case 2:
            return nbez2;
         case 3:
            return nbez3;
         case 4:
            return nbez4;
         case 5:
            return nbez5;
         case 6:
            return nbez6;
         case 7:
            return nbez7;
         case 8:
            return nbez8;
      }
      
      return nbez1;
   }
   
   /**
    * Controls whether drucken() marks the day's count as printed afterwards.
    */
   public void setisAbrechnung ( boolean isAbrechnung )
   {
      this.isAbrechnung = isAbrechnung;
   }
   
   /**
    * Stores the date and shows it in the sum caption; the next Rechnen run replaces this caption
    * with CBasis.erfassungsdatum, so the text shown after any recompute comes from that global
    * value.
    */
   public void setDatum( String Datum )
   {
      this.Datum = Datum;
      summenlabel.setText( "Summe Barbestand am " + Datum + " :" );
   }
   
   public String getDatum()
   {
      return Datum;
   }
   
   /**
    * Builds the fixed-position form: a coin block on the left and a note block on the right, each
    * with eight rows of label, count field and value label, then the coin, note and total sum
    * bands and the difference line; every count field gets a caret listener that calls Rechnen.
    */
   @SuppressWarnings("unchecked")
   // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
   private void initComponents() {

      main = new javax.swing.JPanel();
      jLabel42 = new javax.swing.JLabel();
      summenlabel = new javax.swing.JLabel();
      gesamtwert = new javax.swing.JLabel();
      notenwert = new javax.swing.JLabel();
      jLabel4 = new javax.swing.JLabel();
      jLabel1 = new javax.swing.JLabel();
      muenzwert = new javax.swing.JLabel();
      jLabel21 = new javax.swing.JLabel();
      jLabel20 = new javax.swing.JLabel();
      manz1 = new csTextField();
      jLabel6 = new javax.swing.JLabel();
      mbez1 = new javax.swing.JLabel();
      manz2 = new csTextField();
      mbez2 = new javax.swing.JLabel();
      mwert1 = new javax.swing.JLabel();
      mwert2 = new javax.swing.JLabel();
      mwert3 = new javax.swing.JLabel();
      mwert4 = new javax.swing.JLabel();
      mwert5 = new javax.swing.JLabel();
      mwert6 = new javax.swing.JLabel();
      mwert7 = new javax.swing.JLabel();
      mwert8 = new javax.swing.JLabel();
      manz3 = new csTextField();
      manz4 = new csTextField();
      manz5 = new csTextField();
      manz8 = new csTextField();
      manz6 = new csTextField();
      mbez8 = new javax.swing.JLabel();
      manz7 = new csTextField();
      mbez3 = new javax.swing.JLabel();
      mbez4 = new javax.swing.JLabel();
      nbez8 = new javax.swing.JLabel();
      nanz8 = new csTextField();
      nwert8 = new javax.swing.JLabel();
      mbez5 = new javax.swing.JLabel();
      mbez6 = new javax.swing.JLabel();
      mbez7 = new javax.swing.JLabel();
      jLabel5 = new javax.swing.JLabel();
      jLabel22 = new javax.swing.JLabel();
      jLabel7 = new javax.swing.JLabel();
      jLabel23 = new javax.swing.JLabel();
      jLabel24 = new javax.swing.JLabel();
      jLabel25 = new javax.swing.JLabel();
      jLabel26 = new javax.swing.JLabel();
      jLabel27 = new javax.swing.JLabel();
      jLabel10 = new javax.swing.JLabel();
      jLabel11 = new javax.swing.JLabel();
      nanz1 = new csTextField();
      nbez1 = new javax.swing.JLabel();
      jLabel13 = new javax.swing.JLabel();
      nanz2 = new csTextField();
      nbez2 = new javax.swing.JLabel();
      nwert1 = new javax.swing.JLabel();
      nwert2 = new javax.swing.JLabel();
      nwert3 = new javax.swing.JLabel();
      nwert4 = new javax.swing.JLabel();
      nwert5 = new javax.swing.JLabel();
      nwert6 = new javax.swing.JLabel();
      nwert7 = new javax.swing.JLabel();
      nanz3 = new csTextField();
      nanz4 = new csTextField();
      nanz5 = new csTextField();
      nanz6 = new csTextField();
      jLabel43 = new javax.swing.JLabel();
      nanz7 = new csTextField();
      nbez3 = new javax.swing.JLabel();
      nbez4 = new javax.swing.JLabel();
      nbez5 = new javax.swing.JLabel();
      nbez6 = new javax.swing.JLabel();
      nbez7 = new javax.swing.JLabel();
      jLabel49 = new javax.swing.JLabel();
      jLabel50 = new javax.swing.JLabel();
      jLabel51 = new javax.swing.JLabel();
      jLabel52 = new javax.swing.JLabel();
      jLabel53 = new javax.swing.JLabel();
      jLabel54 = new javax.swing.JLabel();
      jLabel55 = new javax.swing.JLabel();
      jLabel56 = new javax.swing.JLabel();
      jLabel57 = new javax.swing.JLabel();
      label_differenzSumme = new javax.swing.JLabel();
      label_differenz = new javax.swing.JLabel();
      jLabel28 = new javax.swing.JLabel();

      // Whenever the panel itself gains focus, formFocusGained passes it on to the first coin
      // count field.
      addFocusListener(new java.awt.event.FocusAdapter() {
         public void focusGained(java.awt.event.FocusEvent evt) {
            formFocusGained(evt);
         }
      });
      // AbsoluteLayout places every child by fixed pixel coordinates given in the constraints
      // below; rows are 30 pixels apart starting at y 30.
      main.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

      jLabel42.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
      jLabel42.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
      jLabel42.setText("Summe Banknoten:");
      jLabel42.setName("Überschrift"); // NOI18N
      main.add(jLabel42, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 270, 140, 30));

      summenlabel.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
      summenlabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
      // Placeholder caption; setDatum and every Rechnen run overwrite it.
      summenlabel.setText("Summe Barbestand am 23.04.2017:");
      summenlabel.setName("Überschrift"); // NOI18N
      main.add(summenlabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 300, 360, 30));

      gesamtwert.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
      gesamtwert.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
      gesamtwert.setText("0,00");
      gesamtwert.setName("Überschrift"); // NOI18N
      // Total of coins and notes, written by Rechnen and parsed back by getZaehlbetrag.
      main.add(gesamtwert, new org.netbeans.lib.awtextra.AbsoluteConstraints(390, 300, 60, 30));

      notenwert.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
      notenwert.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
      notenwert.setText("0,00");
      notenwert.setName("Überschrift"); // NOI18N
      main.add(notenwert, new org.netbeans.lib.awtextra.AbsoluteConstraints(390, 270, 60, 30));

      jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
      jLabel4.setText("Wert");
      main.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(180, 0, 50, 30));

      jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
      jLabel1.setText("Anzahl");
      main.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 0, 50, 30));

      muenzwert.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
      muenzwert.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
      muenzwert.setText("0,00");
      muenzwert.setName("Überschrift"); // NOI18N
      main.add(muenzwert, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 270, 60, 30));

      jLabel21.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
      jLabel21.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
      jLabel21.setText("Summe Münzwert:");
      jLabel21.setName("Überschrift"); // NOI18N
      main.add(jLabel21, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 270, 140, 30));

      // Coloured band drawn behind the total line at the same y as summenlabel and gesamtwert,
      // which are added earlier.
      jLabel20.setBackground(new java.awt.Color(204, 102, 0));
      jLabel20.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
      jLabel20.setBorder(new javax.swing.border.MatteBorder(null));
      jLabel20.setName("Überschrift"); // NOI18N
      jLabel20.setOpaque(true);
      main.add(jLabel20, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 300, 460, 30));

      // Count fields have no border and centred text; their content is parsed with
      // Integer.parseInt in Rechnen.
      manz1.setBorder(null);
      manz1.setHorizontalAlignment(javax.swing.JTextField.CENTER);
      manz1.setName("Grid1"); // NOI18N
      // Tab order runs down the coin column slot by slot.
      manz1.setNextFocusableComponent(manz2);
      // Each caret move, including a click or arrow key without a text change, triggers a full
      // recompute of all rows and sums.
      manz1.addCaretListener(new javax.swing.event.CaretListener() {
         public void caretUpdate(javax.swing.event.CaretEvent evt) {
            manz1CaretUpdate(evt);
         }
      });
      main.add(manz1, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 30, 50, 30));

      jLabel6.setBackground(new java.awt.Color(204, 102, 0));
      jLabel6.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
      jLabel6.setText("  Münzgeld");
      jLabel6.setBorder(new javax.swing.border.MatteBorder(null));
      jLabel6.setName("Überschrift"); // NOI18N
      jLabel6.setOpaque(true);
      main.add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 230, 30));

      mbez1.setBackground(new java.awt.Color(204, 204, 204));
      mbez1.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
      mbez1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
      // Designer text only; both init methods blank it and set zpw_bezeichnung for loaded slots.
      mbez1.setText("  1 Cent");
      mbez1.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
      mbez1.setName("Grid1"); // NOI18N
      mbez1.setOpaque(true);
      main.add(mbez1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 30, 90, 30));

      manz2.setBorder(null);
      manz2.setHorizontalAlignment(javax.swing.JTextField.CENTER);
      manz2.setName("Grid2"); // NOI18N
      manz2.setNextFocusableComponent(manz3);
      manz2.addCaretListener(new javax.swing.event.CaretListener() {
         public void caretUpdate(javax.swing.event.CaretEvent evt) {
            manz2CaretUpdate(evt);
         }
      });
      main.add(manz2, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 60, 50, 30));

      mbez2.setBackground(new java.awt.Color(153, 153, 153));
      mbez2.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
      mbez2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
      mbez2.setText("  2 Cent");
      mbez2.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
      mbez2.setName("Grid2"); // NOI18N
      mbez2.setOpaque(true);
      main.add(mbez2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 60, 90, 30));

      // Row value label with a zero placeholder; Rechnen writes the formatted Einheit times Anzahl
      // here for loaded slots.
      mwert1.setBackground(new java.awt.Color(204, 204, 204));
      mwert1.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
      mwert1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
      mwert1.setText("0,00");
      mwert1.setName("Grid1"); // NOI18N
      mwert1.setOpaque(true);
      main.add(mwert1, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 30, 60, 30));

      mwert2.setBackground(new java.awt.Color(153, 153, 153));
      mwert2.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
      mwert2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
      mwert2.setText("0,00");
      mwert2.setName("Grid2"); // NOI18N
      mwert2.setOpaque(true);
      main.add(mwert2, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 60, 60, 30));

      mwert3.setBackground(new java.awt.Color(204, 204, 204));
      mwert3.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
      mwert3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
      mwert3.setText("0,00");
      mwert3.setName("Grid1"); // NOI18N
      mwert3.setOpaque(true);
      main.add(mwert3, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 90, 60, 30));

      mwert4.setBackground(new java.awt.Color(153, 153, 153));
      mwert4.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
      mwert4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
      mwert4.setText("0,00");
      mwert4.setName("Grid2"); // NOI18N
      mwert4.setOpaque(true);
      main.add(mwert4, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 120, 60, 30));

      mwert5.setBackground(new java.awt.Color(204, 204, 204));
      mwert5.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
      mwert5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
      mwert5.setText("0,00");
      mwert5.setName("Grid1"); // NOI18N
      mwert5.setOpaque(true);
      main.add(mwert5, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 150, 60, 30));

      mwert6.setBackground(new java.awt.Color(153, 153, 153));
      mwert6.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
      mwert6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
      mwert6.setText("0,00");
      mwert6.setName("Grid2"); // NOI18N
      mwert6.setOpaque(true);
      main.add(mwert6, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 180, 60, 30));

      mwert7.setBackground(new java.awt.Color(204, 204, 204));
      mwert7.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
      mwert7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
      mwert7.setText("0,00");
      mwert7.setName("Grid1"); // NOI18N
      mwert7.setOpaque(true);
      main.add(mwert7, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 210, 60, 30));

      mwert8.setBackground(new java.awt.Color(153, 153, 153));
      mwert8.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
      mwert8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
      mwert8.setText("0,00");
      mwert8.setName("Grid2"); // NOI18N
      mwert8.setOpaque(true);
      main.add(mwert8, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 240, 60, 30));

      manz3.setBorder(null);
      manz3.setHorizontalAlignment(javax.swing.JTextField.CENTER);
      manz3.setName("Grid1"); // NOI18N
      manz3.setNextFocusableComponent(manz4);
      manz3.addCaretListener(new javax.swing.event.CaretListener() {
         public void caretUpdate(javax.swing.event.CaretEvent evt) {
            manz3CaretUpdate(evt);
         }
      });
      main.add(manz3, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 90, 50, 30));

      manz4.setBorder(null);
      manz4.setHorizontalAlignment(javax.swing.JTextField.CENTER);
      manz4.setName("Grid2"); // NOI18N
      manz4.setNextFocusableComponent(manz5);
      manz4.addCaretListener(new javax.swing.event.CaretListener() {
         public void caretUpdate(javax.swing.event.CaretEvent evt) {
            manz4CaretUpdate(evt);
         }
      });
      main.add(manz4, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 120, 50, 30));

      manz5.setBorder(null);
      manz5.setHorizontalAlignment(javax.swing.JTextField.CENTER);
      manz5.setName("Grid1"); // NOI18N
      manz5.setNextFocusableComponent(manz6);
      manz5.addCaretListener(new javax.swing.event.CaretListener() {
         public void caretUpdate(javax.swing.event.CaretEvent evt) {
            manz5CaretUpdate(evt);
         }
      });
      main.add(manz5, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 150, 50, 30));

      manz8.setBorder(null);
      manz8.setHorizontalAlignment(javax.swing.JTextField.CENTER);
      manz8.setName("Grid2"); // NOI18N
      // The last coin field passes focus to the first note field, joining both columns into one
      // tab sequence.
      manz8.setNextFocusableComponent(nanz1);
      manz8.addCaretListener(new javax.swing.event.CaretListener() {
         public void caretUpdate(javax.swing.event.CaretEvent evt) {
            manz8CaretUpdate(evt);
         }
      });
      main.add(manz8, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 240, 50, 30));

      manz6.setBorder(null);
      manz6.setHorizontalAlignment(javax.swing.JTextField.CENTER);
      manz6.setName("Grid2"); // NOI18N
      manz6.setNextFocusableComponent(manz7);
      manz6.addCaretListener(new javax.swing.event.CaretListener() {
         public void caretUpdate(javax.swing.event.CaretEvent evt) {
            manz6CaretUpdate(evt);
         }
      });
      main.add(manz6, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 180, 50, 30));

      mbez8.setBackground(new java.awt.Color(153, 153, 153));
      mbez8.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
      mbez8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
      mbez8.setText("  2 Euro");
      mbez8.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
      mbez8.setName("Grid2"); // NOI18N
      mbez8.setOpaque(true);
      main.add(mbez8, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 240, 90, 30));

      manz7.setBorder(null);
      manz7.setHorizontalAlignment(javax.swing.JTextField.CENTER);
      manz7.setName("Grid1"); // NOI18N
      manz7.setNextFocusableComponent(manz8);
      manz7.addCaretListener(new javax.swing.event.CaretListener() {
         public void caretUpdate(javax.swing.event.CaretEvent evt) {
            manz7CaretUpdate(evt);
         }
      });
      main.add(manz7, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 210, 50, 30));

      mbez3.setBackground(new java.awt.Color(204, 204, 204));
      mbez3.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
      mbez3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
      mbez3.setText("  5 Cent");
      mbez3.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
      mbez3.setName("Grid1"); // NOI18N
      mbez3.setOpaque(true);
      main.add(mbez3, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 90, 90, 30));

      mbez4.setBackground(new java.awt.Color(153, 153, 153));
      mbez4.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
      mbez4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
      mbez4.setText("  10 Cent");
      mbez4.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
      mbez4.setName("Grid2"); // NOI18N
      mbez4.setOpaque(true);
      main.add(mbez4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 120, 90, 30));

      nbez8.setBackground(new java.awt.Color(153, 153, 153));
      nbez8.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
      nbez8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
      nbez8.setText("  200 Euro");
      nbez8.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
      nbez8.setName("Grid2"); // NOI18N
      nbez8.setOpaque(true);
      main.add(nbez8, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 240, 90, 30));

      nanz8.setBorder(null);
      nanz8.setHorizontalAlignment(javax.swing.JTextField.CENTER);
      nanz8.setName("Grid2"); // NOI18N
      nanz8.setNextFocusableComponent(nanz7);
      nanz8.addCaretListener(new javax.swing.event.CaretListener() {
         public void caretUpdate(javax.swing.event.CaretEvent evt) {
            nanz8CaretUpdate(evt);
         }
      });
      main.add(nanz8, new org.netbeans.lib.awtextra.AbsoluteConstraints(330, 240, 50, 30));

      nwert8.setBackground(new java.awt.Color(153, 153, 153));
      nwert8.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
      nwert8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
      nwert8.setText("0,00");
      nwert8.setName("Grid2"); // NOI18N
      nwert8.setOpaque(true);
      main.add(nwert8, new org.netbeans.lib.awtextra.AbsoluteConstraints(390, 240, 60, 30));

      mbez5.setBackground(new java.awt.Color(204, 204, 204));
      mbez5.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
      mbez5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
      mbez5.setText("  20 Cent");
      mbez5.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
      mbez5.setName("Grid1"); // NOI18N
      mbez5.setOpaque(true);
      main.add(mbez5, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 150, 90, 30));

      mbez6.setBackground(new java.awt.Color(153, 153, 153));
      mbez6.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
      mbez6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
      mbez6.setText("  50 Cent");
      mbez6.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
      mbez6.setName("Grid2"); // NOI18N
      mbez6.setOpaque(true);
      main.add(mbez6, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 180, 90, 30));

      mbez7.setBackground(new java.awt.Color(204, 204, 204));
      mbez7.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
      mbez7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
      mbez7.setText("  1 Euro");
      mbez7.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
      mbez7.setName("Grid1"); // NOI18N
      mbez7.setOpaque(true);
      main.add(mbez7, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 210, 90, 30));

      // Background strip behind a coin row; its shade and right border give the row its
      // alternating colour and frame.
      jLabel5.setBackground(new java.awt.Color(204, 204, 204));
      jLabel5.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
      jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
      jLabel5.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 1, new java.awt.Color(0, 0, 0)));
      jLabel5.setName("Grid1"); // NOI18N
      jLabel5.setOpaque(true);
      main.add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(70, 30, 160, 30));

      jLabel22.setBackground(new java.awt.Color(153, 153, 153));
      jLabel22.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
      jLabel22.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
      jLabel22.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 1, new java.awt.Color(0, 0, 0)));
      jLabel22.setName("Grid2"); // NOI18N
      jLabel22.setOpaque(true);
      main.add(jLabel22, new org.netbeans.lib.awtextra.AbsoluteConstraints(70, 60, 160, 30));

      jLabel7.setBackground(new java.awt.Color(204, 204, 204));
      jLabel7.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
      jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
      jLabel7.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 1, new java.awt.Color(0, 0, 0)));
      jLabel7.setName("Grid1"); // NOI18N
      jLabel7.setOpaque(true);
      main.add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(70, 90, 160, 30));

      jLabel23.setBackground(new java.awt.Color(153, 153, 153));
      jLabel23.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
      jLabel23.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
      jLabel23.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 1, new java.awt.Color(0, 0, 0)));
      jLabel23.setName("Grid2"); // NOI18N
      jLabel23.setOpaque(true);
      main.add(jLabel23, new org.netbeans.lib.awtextra.AbsoluteConstraints(70, 120, 160, 30));

      jLabel24.setBackground(new java.awt.Color(204, 204, 204));
      jLabel24.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
      jLabel24.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
      jLabel24.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 1, new java.awt.Color(0, 0, 0)));
      jLabel24.setName("Grid1"); // NOI18N
      jLabel24.setOpaque(true);
      main.add(jLabel24, new org.netbeans.lib.awtextra.AbsoluteConstraints(70, 150, 160, 30));

      jLabel25.setBackground(new java.awt.Color(153, 153, 153));
      jLabel25.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
      jLabel25.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
      jLabel25.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 1, new java.awt.Color(0, 0, 0)));
      jLabel25.setName("Grid2"); // NOI18N
      jLabel25.setOpaque(true);
      main.add(jLabel25, new org.netbeans.lib.awtextra.AbsoluteConstraints(70, 180, 160, 30));

      jLabel26.setBackground(new java.awt.Color(204, 204, 204));
      jLabel26.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
      jLabel26.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
      jLabel26.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 1, new java.awt.Color(0, 0, 0)));
      jLabel26.setName("Grid1"); // NOI18N
      jLabel26.setOpaque(true);
      main.add(jLabel26, new org.netbeans.lib.awtextra.AbsoluteConstraints(70, 210, 160, 30));

      jLabel27.setBackground(new java.awt.Color(153, 153, 153));
      jLabel27.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
      jLabel27.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
      jLabel27.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 1, new java.awt.Color(0, 0, 0)));
      jLabel27.setName("Grid2"); // NOI18N
      jLabel27.setOpaque(true);
      main.add(jLabel27, new org.netbeans.lib.awtextra.AbsoluteConstraints(70, 240, 160, 30));

      jLabel10.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
      jLabel10.setText("Wert");
      main.add(jLabel10, new org.netbeans.lib.awtextra.AbsoluteConstraints(410, 0, 50, 30));

      jLabel11.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
      jLabel11.setText("Anzahl");
      main.add(jLabel11, new org.netbeans.lib.awtextra.AbsoluteConstraints(330, 0, 50, 30));

      nanz1.setBorder(null);
      nanz1.setHorizontalAlignment(javax.swing.JTextField.CENTER);
      nanz1.setName("Grid1"); // NOI18N
      nanz1.setNextFocusableComponent(nanz2);
      nanz1.addCaretListener(new javax.swing.event.CaretListener() {
         public void caretUpdate(javax.swing.event.CaretEvent evt) {
            nanz1CaretUpdate(evt);
         }
      });
      main.add(nanz1, new org.netbeans.lib.awtextra.AbsoluteConstraints(330, 30, 50, 30));

      nbez1.setBackground(new java.awt.Color(204, 204, 204));
      nbez1.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
      nbez1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
      nbez1.setText("  5 Euro");
      nbez1.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
      nbez1.setName("Grid1"); // NOI18N
      nbez1.setOpaque(true);
      main.add(nbez1, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 30, 90, 30));

      jLabel13.setBackground(new java.awt.Color(204, 102, 0));
      jLabel13.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
      jLabel13.setText("  Banknoten");
      jLabel13.setBorder(new javax.swing.border.MatteBorder(null));
      jLabel13.setName("Überschrift"); // NOI18N
      jLabel13.setOpaque(true);
      main.add(jLabel13, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 0, 230, 30));

      nanz2.setBorder(null);
      nanz2.setHorizontalAlignment(javax.swing.JTextField.CENTER);
      nanz2.setName("Grid2"); // NOI18N
      nanz2.setNextFocusableComponent(nanz3);
      nanz2.addCaretListener(new javax.swing.event.CaretListener() {
         public void caretUpdate(javax.swing.event.CaretEvent evt) {
            nanz2CaretUpdate(evt);
         }
      });
      main.add(nanz2, new org.netbeans.lib.awtextra.AbsoluteConstraints(330, 60, 50, 30));

      nbez2.setBackground(new java.awt.Color(153, 153, 153));
      nbez2.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
      nbez2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
      nbez2.setText("  10 Euro");
      nbez2.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
      nbez2.setName("Grid2"); // NOI18N
      nbez2.setOpaque(true);
      main.add(nbez2, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 60, 90, 30));

      nwert1.setBackground(new java.awt.Color(204, 204, 204));
      nwert1.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
      nwert1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
      nwert1.setText("0,00");
      nwert1.setName("Grid1"); // NOI18N
      nwert1.setOpaque(true);
      main.add(nwert1, new org.netbeans.lib.awtextra.AbsoluteConstraints(390, 30, 60, 30));

      nwert2.setBackground(new java.awt.Color(153, 153, 153));
      nwert2.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
      nwert2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
      nwert2.setText("0,00");
      nwert2.setName("Grid2"); // NOI18N
      nwert2.setOpaque(true);
      main.add(nwert2, new org.netbeans.lib.awtextra.AbsoluteConstraints(390, 60, 60, 30));

      nwert3.setBackground(new java.awt.Color(204, 204, 204));
      nwert3.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
      nwert3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
      nwert3.setText("0,00");
      nwert3.setName("Grid1"); // NOI18N
      nwert3.setOpaque(true);
      main.add(nwert3, new org.netbeans.lib.awtextra.AbsoluteConstraints(390, 90, 60, 30));

      nwert4.setBackground(new java.awt.Color(153, 153, 153));
      nwert4.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
      nwert4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
      nwert4.setText("0,00");
      nwert4.setName("Grid2"); // NOI18N
      nwert4.setOpaque(true);
      main.add(nwert4, new org.netbeans.lib.awtextra.AbsoluteConstraints(390, 120, 60, 30));

      nwert5.setBackground(new java.awt.Color(204, 204, 204));
      nwert5.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
      nwert5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
      nwert5.setText("0,00");
      nwert5.setName("Grid1"); // NOI18N
      nwert5.setOpaque(true);
      main.add(nwert5, new org.netbeans.lib.awtextra.AbsoluteConstraints(390, 150, 60, 30));

      nwert6.setBackground(new java.awt.Color(153, 153, 153));
      nwert6.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
      nwert6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
      nwert6.setText("0,00");
      nwert6.setName("Grid2"); // NOI18N
      nwert6.setOpaque(true);
      main.add(nwert6, new org.netbeans.lib.awtextra.AbsoluteConstraints(390, 180, 60, 30));

      nwert7.setBackground(new java.awt.Color(204, 204, 204));
      nwert7.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
      nwert7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
      nwert7.setText("0,00");
      nwert7.setName("Grid1"); // NOI18N
      nwert7.setOpaque(true);
      main.add(nwert7, new org.netbeans.lib.awtextra.AbsoluteConstraints(390, 210, 60, 30));

      nanz3.setBorder(null);
      nanz3.setHorizontalAlignment(javax.swing.JTextField.CENTER);
      nanz3.setName("Grid1"); // NOI18N
      nanz3.setNextFocusableComponent(nanz4);
      nanz3.addCaretListener(new javax.swing.event.CaretListener() {
         public void caretUpdate(javax.swing.event.CaretEvent evt) {
            nanz3CaretUpdate(evt);
         }
      });
      main.add(nanz3, new org.netbeans.lib.awtextra.AbsoluteConstraints(330, 90, 50, 30));

      nanz4.setBorder(null);
      nanz4.setHorizontalAlignment(javax.swing.JTextField.CENTER);
      nanz4.setName("Grid2"); // NOI18N
      nanz4.setNextFocusableComponent(nanz5);
      nanz4.addCaretListener(new javax.swing.event.CaretListener() {
         public void caretUpdate(javax.swing.event.CaretEvent evt) {
            nanz4CaretUpdate(evt);
         }
      });
      main.add(nanz4, new org.netbeans.lib.awtextra.AbsoluteConstraints(330, 120, 50, 30));

      nanz5.setBorder(null);
      nanz5.setHorizontalAlignment(javax.swing.JTextField.CENTER);
      nanz5.setName("Grid1"); // NOI18N
      nanz5.setNextFocusableComponent(nanz6);
      nanz5.addCaretListener(new javax.swing.event.CaretListener() {
         public void caretUpdate(javax.swing.event.CaretEvent evt) {
            nanz5CaretUpdate(evt);
         }
      });
      main.add(nanz5, new org.netbeans.lib.awtextra.AbsoluteConstraints(330, 150, 50, 30));

      nanz6.setBorder(null);
      nanz6.setHorizontalAlignment(javax.swing.JTextField.CENTER);
      nanz6.setName("Grid2"); // NOI18N
      nanz6.setNextFocusableComponent(nanz7);
      nanz6.addCaretListener(new javax.swing.event.CaretListener() {
         public void caretUpdate(javax.swing.event.CaretEvent evt) {
            nanz6CaretUpdate(evt);
         }
      });
      main.add(nanz6, new org.netbeans.lib.awtextra.AbsoluteConstraints(330, 180, 50, 30));

      // Extra background piece for the eighth note row, narrower than the other note strips.
      jLabel43.setBackground(new java.awt.Color(153, 153, 153));
      jLabel43.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
      jLabel43.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
      jLabel43.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
      jLabel43.setName("Grid2"); // NOI18N
      jLabel43.setOpaque(true);
      main.add(jLabel43, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 240, 70, 30));

      nanz7.setBorder(null);
      nanz7.setHorizontalAlignment(javax.swing.JTextField.CENTER);
      nanz7.setName("Grid1"); // NOI18N
      // Focus from this note field goes back to the first coin field, so tabbing cycles through
      // the entry fields.
      nanz7.setNextFocusableComponent(manz1);
      nanz7.addCaretListener(new javax.swing.event.CaretListener() {
         public void caretUpdate(javax.swing.event.CaretEvent evt) {
            nanz7CaretUpdate(evt);
         }
      });
      main.add(nanz7, new org.netbeans.lib.awtextra.AbsoluteConstraints(330, 210, 50, 30));

      nbez3.setBackground(new java.awt.Color(204, 204, 204));
      nbez3.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
      nbez3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
      nbez3.setText("  20 Euro");
      nbez3.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
      nbez3.setName("Grid1"); // NOI18N
      nbez3.setOpaque(true);
      main.add(nbez3, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 90, 90, 30));

      nbez4.setBackground(new java.awt.Color(153, 153, 153));
      nbez4.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
      nbez4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
      nbez4.setText("  50 Euro");
      nbez4.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
      nbez4.setName("Grid2"); // NOI18N
      nbez4.setOpaque(true);
      main.add(nbez4, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 120, 90, 30));

      nbez5.setBackground(new java.awt.Color(204, 204, 204));
      nbez5.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
      nbez5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
      nbez5.setText("  100 Euro");
      nbez5.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
      nbez5.setName("Grid1"); // NOI18N
      nbez5.setOpaque(true);
      main.add(nbez5, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 150, 90, 30));

      nbez6.setBackground(new java.awt.Color(153, 153, 153));
      nbez6.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
      nbez6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
      nbez6.setText("  200 Euro");
      nbez6.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
      nbez6.setName("Grid2"); // NOI18N
      nbez6.setOpaque(true);
      main.add(nbez6, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 180, 90, 30));

      nbez7.setBackground(new java.awt.Color(204, 204, 204));
      nbez7.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
      nbez7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
      nbez7.setText("  500 Euro");
      nbez7.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 0, 0, new java.awt.Color(0, 0, 0)));
      nbez7.setName("Grid1"); // NOI18N
      nbez7.setOpaque(true);
      main.add(nbez7, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 210, 90, 30));

      jLabel49.setBackground(new java.awt.Color(204, 204, 204));
      jLabel49.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
      jLabel49.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
      jLabel49.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 1, new java.awt.Color(0, 0, 0)));
      jLabel49.setName("Grid1"); // NOI18N
      jLabel49.setOpaque(true);
      main.add(jLabel49, new org.netbeans.lib.awtextra.AbsoluteConstraints(300, 30, 160, 30));

      jLabel50.setBackground(new java.awt.Color(153, 153, 153));
      jLabel50.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
      jLabel50.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
      jLabel50.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 1, new java.awt.Color(0, 0, 0)));
      jLabel50.setName("Grid2"); // NOI18N
      jLabel50.setOpaque(true);
      main.add(jLabel50, new org.netbeans.lib.awtextra.AbsoluteConstraints(300, 60, 160, 30));

      jLabel51.setBackground(new java.awt.Color(204, 204, 204));
      jLabel51.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
      jLabel51.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
      jLabel51.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 1, new java.awt.Color(0, 0, 0)));
      jLabel51.setName("Grid1"); // NOI18N
      jLabel51.setOpaque(true);
      main.add(jLabel51, new org.netbeans.lib.awtextra.AbsoluteConstraints(300, 90, 160, 30));

      jLabel52.setBackground(new java.awt.Color(153, 153, 153));
      jLabel52.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
      jLabel52.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
      jLabel52.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 1, new java.awt.Color(0, 0, 0)));
      jLabel52.setName("Grid2"); // NOI18N
      jLabel52.setOpaque(true);
      main.add(jLabel52, new org.netbeans.lib.awtextra.AbsoluteConstraints(300, 120, 160, 30));

      jLabel53.setBackground(new java.awt.Color(204, 204, 204));
      jLabel53.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
      jLabel53.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
      jLabel53.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 1, new java.awt.Color(0, 0, 0)));
      jLabel53.setName("Grid1"); // NOI18N
      jLabel53.setOpaque(true);
      main.add(jLabel53, new org.netbeans.lib.awtextra.AbsoluteConstraints(300, 150, 160, 30));

      jLabel54.setBackground(new java.awt.Color(153, 153, 153));
      jLabel54.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
      jLabel54.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
      jLabel54.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 1, new java.awt.Color(0, 0, 0)));
      jLabel54.setName("Grid2"); // NOI18N
      jLabel54.setOpaque(true);
      main.add(jLabel54, new org.netbeans.lib.awtextra.AbsoluteConstraints(300, 180, 160, 30));

      jLabel55.setBackground(new java.awt.Color(204, 204, 204));
      jLabel55.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
      jLabel55.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
      jLabel55.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 1, new java.awt.Color(0, 0, 0)));
      jLabel55.setName("Grid1"); // NOI18N
      jLabel55.setOpaque(true);
      main.add(jLabel55, new org.netbeans.lib.awtextra.AbsoluteConstraints(300, 210, 160, 30));

      jLabel56.setBackground(new java.awt.Color(153, 153, 153));
      jLabel56.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
      jLabel56.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
      jLabel56.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 1, new java.awt.Color(0, 0, 0)));
      jLabel56.setName("Grid2"); // NOI18N
      jLabel56.setOpaque(true);
      main.add(jLabel56, new org.netbeans.lib.awtextra.AbsoluteConstraints(300, 240, 160, 30));

      jLabel57.setBackground(new java.awt.Color(204, 102, 0));
      jLabel57.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
      jLabel57.setBorder(new javax.swing.border.MatteBorder(null));
      jLabel57.setName("Überschrift"); // NOI18N
      jLabel57.setOpaque(true);
      main.add(jLabel57, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 270, 460, 30));

      // Shows the counted total minus the till balance; only Rechnen writes it.
      label_differenzSumme.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
      label_differenzSumme.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
      label_differenzSumme.setText("0,00");
      label_differenzSumme.setName("Überschrift"); // NOI18N
      main.add(label_differenzSumme, new org.netbeans.lib.awtextra.AbsoluteConstraints(390, 330, 60, 30));

      label_differenz.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
      label_differenz.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
      label_differenz.setText("Differenz :");
      label_differenz.setName("Überschrift"); // NOI18N
      main.add(label_differenz, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 330, 360, 30));

      jLabel28.setBackground(new java.awt.Color(204, 102, 0));
      jLabel28.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
      jLabel28.setBorder(new javax.swing.border.MatteBorder(null));
      jLabel28.setName("Überschrift"); // NOI18N
      jLabel28.setOpaque(true);
      main.add(jLabel28, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 330, 460, 30));

      // The outer GroupLayout only wraps the absolute-layout panel, keeping its preferred width
      // and letting it grow vertically from 363 pixels.
      GroupLayout layout = new GroupLayout(this);
      this.setLayout(layout);
      layout.setHorizontalGroup(
         layout.createParallelGroup(GroupLayout.Alignment.LEADING)
         .addComponent(main, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
      );
      layout.setVerticalGroup(
         layout.createParallelGroup(GroupLayout.Alignment.LEADING)
         .addComponent(main, GroupLayout.DEFAULT_SIZE, 363, Short.MAX_VALUE)
      );
   }// </editor-fold>//GEN-END:initComponents

   /**
    * Prints the count for CBasis.erfassungsdatum through a Jasper report filled from the shared
    * database connection, so the printout shows stored data; no count from the panel is passed as
    * a parameter. Any exception is logged and reported in a dialog, and no rows are marked printed
    * in that case.
    */
   public void drucken()
   {
      try {
         String jasperReport;
         // With receipt printing on, the receipt layout is used; otherwise the full-page layout,
         // both from CConfig.ReportPfad.
         if ( CBasis.Abrechnung_Bondruck )
         {
            jasperReport = CConfig.ReportPfad + "bon_Zaehlprotokoll.jasper";
         }
         else
         {
            jasperReport = CConfig.ReportPfad + "Zaehlprotokoll.jasper";
         }
         
         Map<String, Object> parameters = new HashMap<>();
         // The same connection feeds the report and, below, the printed-flag update.
         Connection con = MySQLConnection.getInstance();
         
         parameters.put("p_progname", CBasis.progname);
         parameters.put("p_progversion", "2025.06");
         parameters.put("p_firmenkopf", CBasis.firmenkopf);
         parameters.put("p_anwid", CBasis.anwid);
         parameters.put("p_gesch", CBasis.gesch);
         // The report date is CBasis.erfassungsdatum converted to a SQL date, matching the date
         // used by save and init(String).
         parameters.put("p_datum", DateUtil.String2sqlDate(CBasis.erfassungsdatum));
         // Filling can throw before anything prints; the catch then skips both printing and the
         // zp_gedruckt update.
         JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, parameters, con);
         
         if(CBasis.Abrechnung_Bondruck)
         {
            // Receipt path always passes true for both print flags.
            PrintUtil.Drucken(jasperPrint,true,true,this.getParent());
         }
         else
         {
            // Direct printing needs Direktdruck_A4 and at least one of the two printer-switch
            // settings; e.g. A4 true, Abrechnung false, Alle true gives true, while A4 false gives
            // false whatever the others are.
            boolean direktdruck = CConfig.getGeraeteConfigBoolean("Direktdruck_A4") && (CConfig.getGeraeteConfigBoolean("Druckerwechsel_Abrechnung") || CConfig.getGeraeteConfigBoolean("Druckerwechsel_Alle"));
            PrintUtil.Drucken(jasperPrint,false,direktdruck,this.getParent());
         }

         // Only in settlement mode, and only after printing returned without exception, are the
         // day's rows flagged.
         if ( isAbrechnung )
         {                       
            // Flags every zaehlprotokoll row of this anwid, gesch and date, coins and notes alike;
            // with no saved rows it changes nothing.
            PreparedStatement ps = con.prepareStatement("Update zaehlprotokoll set zp_gedruckt = true where anwid = ? and gesch = ? and zp_datum = ?" );
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setDate(3, DateUtil.String2sqlDate(CBasis.erfassungsdatum));
            ps.execute();
            ps.close();
         }
      } catch (Exception ex) {
         // Logged as severe and shown to the user; the method itself returns normally.
         Privalix.LOGGER.log(Level.SEVERE, null, ex);

         JOptionPane.showMessageDialog(this, "Fehler beim Erstellen des Ausdrucks!", "Fehler", JOptionPane.WARNING_MESSAGE);
      }
   }
   
   /**
    * Like init(), but also reads the saved counts for CBasis.erfassungsdatum, writes them into the
    * count fields and finishes with Rechnen, so values and sums match the loaded data. The Datum
    * argument only feeds setDatum.
    */
   public void init( String Datum )
   {
      is_Init_Aktiv = true;
      
      // Same reset as init(): blank labels and hide all count fields before the slots are
      // refilled.
      for ( int i=0; i < 8; i ++ )
      {
         mbez(i + 1).setText("");
         nbez(i + 1).setText("");
         manz(i + 1).setVisible(false);
         nanz(i + 1).setVisible(false);
      }
      
      Muenzen = new HashMap<>();
      Noten = new HashMap<>();
      
      // Sets the caption early; Rechnen at the end rewrites it with CBasis.erfassungsdatum.
      setDatum(Datum);
      try {
         // The RIGHT OUTER JOIN keeps every denomination of the currency even without a stored
         // count; IF turns a missing count (NULL) or 0 into 0, e.g. a note with no row for the day
         // yields anzahl 0. This query has no ORDER BY, so slot assignment follows the order the
         // database returns.
         String sql = "SELECT\n" +
                      "	zaehlprotokoll_waehrung.zpw_nr,\n" +
                      "	zaehlprotokoll_waehrung.zpw_bezeichnung,\n" +
                      "	zaehlprotokoll_waehrung.zpw_waehrung,\n" +
                      "	zaehlprotokoll_waehrung.zpw_einheit,\n" +
                      "	zaehlprotokoll_waehrung.zpw_art,\n" +
                      "	if( Protokoll.zp_anzahl , Protokoll.zp_anzahl , 0 ) AS anzahl\n" +
                      "FROM\n" +
                      "	(SELECT\n" +
                      "		zaehlprotokoll.anwid,\n" +
                      "		zaehlprotokoll.gesch,\n" +
                      "		zaehlprotokoll.zp_datum,\n" +
                      "		zaehlprotokoll.zp_nr,\n" +
                      "		zaehlprotokoll.zp_anzahl,\n" +
                      "		zaehlprotokoll.zp_wert,\n" +
                      "		zaehlprotokoll.zp_gedruckt,\n" +
                      "		zaehlprotokoll.zp_waehrung\n" +
                      "	 FROM\n" +
                      "		zaehlprotokoll\n" +
                      "	 WHERE\n" +
                      "		zaehlprotokoll.anwid = ?\n" +
                      "		AND zaehlprotokoll.gesch = ?\n" +
                      "		AND zaehlprotokoll.zp_datum = ?) Protokoll\n" +
                      "	RIGHT OUTER JOIN zaehlprotokoll_waehrung\n" +
                      "	 ON Protokoll.anwid = zaehlprotokoll_waehrung.anwid\n" +
                      "	  AND Protokoll.zp_nr = zaehlprotokoll_waehrung.zpw_nr\n" +
                      "	  AND Protokoll.zp_waehrung = zaehlprotokoll_waehrung.zpw_waehrung\n" +
                      "	  AND Protokoll.gesch = zaehlprotokoll_waehrung.gesch\n" +
                      "WHERE\n" +
                      "	zaehlprotokoll_waehrung.zpw_waehrung = ?\n" +
                      "	AND zaehlprotokoll_waehrung.anwid = ?\n" +
                      "	AND zaehlprotokoll_waehrung.gesch = ?";
                      
         // Prepared statement with six placeholders; the first three filter the day's protocol
         // rows in the subquery, the last three filter the denominations.
         PreparedStatement ps = MySQLConnection.GetStatement(sql);                     

         // Parameter order must match the placeholders: anwid, gesch, date inside the subquery,
         // then currency code, anwid, gesch in the outer WHERE.
         ps.setInt(1, CBasis.anwid);
         ps.setInt(2, CBasis.gesch);
         ps.setDate(3, DateUtil.String2sqlDate(CBasis.erfassungsdatum));
         ps.setString(4, CBasis.Waehrung_KZ);
         ps.setInt(5, CBasis.anwid);
         ps.setInt(6, CBasis.gesch);
                      
         ResultSet rs = ps.executeQuery();  

         // As in init(), slot numbers start at 1 and count up separately for coins and notes.
         int M = 1;
         int N = 1;
         while (rs.next()) 
         {
            Waehrung W = new Waehrung();
            W.setID(rs.getInt("zpw_nr"));
            W.setBezeichnung(rs.getString("zpw_bezeichnung"));
            W.setEinheit(rs.getDouble("zpw_einheit"));
            
            // Stored count from the join, already 0 where the day has no row for this
            // denomination.
            double Anzahl = rs.getDouble("anzahl");
            
            W.setAnzahl(Anzahl);
            W.setWert(0d);
            
            if ( rs.getString("zpw_art").toUpperCase().equals("M") )
            {
               Muenzen.put(M, W);
               M ++;
            }
            else if ( rs.getString("zpw_art").toUpperCase().equals("N") ) 
            {
               Noten.put(N, W);
               N ++;
            }
         }
         
         // Labels and counts are written per slot key; the key itself picks the widget, so
         // iteration order does not matter.
         List keys = new ArrayList(Muenzen.keySet());
   
         for (M = 0; M < keys.size(); M++) 
         {
            int Index = (int)keys.get(M);
            String Bez = Muenzen.get(Index).getBezeichnung();
            this.mbez(Index).setText(Bez);
            
            // Rechnen later parses this text with Integer.parseInt, so only text that method
            // accepts keeps the count; anything else is read as 0.
            String ANZ = FormatUtil.CSNoFormat(Muenzen.get(Index).getAnzahl(), 0);
            
            manz(Index).setText(ANZ);
            this.manz(Index).setVisible(true);
         }
         
         keys = new ArrayList(Noten.keySet());
   
         for (M = 0; M < keys.size(); M++) 
         {
            int Index = (int)keys.get(M);
            String Bez = Noten.get(Index).getBezeichnung();
            this.nbez(Index).setText(Bez);
            this.nanz(Index).setText(FormatUtil.CSNoFormat(Noten.get(Index).getAnzahl(), 0));
            this.nanz(Index).setVisible(true);
         }
         
         // Closed only after both loops ran; the panel then shows labels and counts for every
         // loaded slot.
         MySQLConnection.CloseRecordset(rs);      
      } catch (SQLException ex) {
         Privalix.LOGGER.log(Level.WARNING, null, ex);
      }
      
      // Cleared before Rechnen, which otherwise would return at once and leave values and sums
      // stale.
      is_Init_Aktiv = false;
      
      
      // Reads the just-filled fields back into the maps and refreshes all value labels, sums and
      // the difference.
      Rechnen();
   }
   
   /**
    * Replaces the day's stored count with the current field values: deletes all rows for anwid,
    * gesch and CBasis.erfassungsdatum, then inserts one row per loaded coin and note slot, zero
    * counts included. Everything runs in one transaction; on an SQL error it rolls back, logs and
    * shows a dialog, and the connection's previous auto-commit mode is restored in every case.
    */
   public void save()
   {
      // Syncs the maps with the fields first, so Anzahl and Wert written below match what the user
      // sees.
      Rechnen();
      Connection con = null;
      boolean autoCommit = true;
      try {
         con = MySQLConnection.getInstance();
         // The old auto-commit setting is remembered so the finally block can put the shared
         // connection back as it was.
         autoCommit = con.getAutoCommit();
         con.setAutoCommit(false);
         
         // Deleting first makes save repeatable: calling it twice for one day leaves one row per
         // denomination, not duplicates.
         PreparedStatement ps = con.prepareStatement( "Delete from zaehlprotokoll where anwid = ? and gesch = ? and zp_datum = ?" );
         ps.setInt(1, CBasis.anwid);
         ps.setInt(2, CBasis.gesch);
         ps.setDate(3, DateUtil.String2sqlDate(CBasis.erfassungsdatum));
         ps.execute();
         
         int M = 0;
      
         // One insert per coin slot, with zp_nr from the denomination ID and the currency code
         // from CBasis.
         List keys = new ArrayList(Muenzen.keySet());
   
         for (M = 0; M < keys.size(); M++) 
         {
            int Index = (int)keys.get(M);

            // A statement is prepared for each row; the values come from the map entry of this
            // slot.
            ps = con.prepareStatement( "Insert into zaehlprotokoll (anwid, gesch, zp_datum, zp_nr, zp_anzahl, zp_wert, zp_waehrung) values (?,?,?,?,?,?,?)" );
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setDate(3, DateUtil.String2sqlDate(CBasis.erfassungsdatum));
            ps.setInt(4, Muenzen.get(Index).getID());
            ps.setDouble(5, Muenzen.get(Index).getAnzahl());
            ps.setDouble(6, Muenzen.get(Index).getWert());
            ps.setString(7, CBasis.Waehrung_KZ);
            ps.execute();
         }
         
         M = 0;
         
         // Notes are inserted the same way after all coins, still inside the same transaction.
         keys = new ArrayList(Noten.keySet());
   
         for (M = 0; M < keys.size(); M++) 
         {
            int Index = (int)keys.get(M);

            double Anzahl = Noten.get(Index).getAnzahl();
            double Wert = Noten.get(Index).getWert();
            
            ps = con.prepareStatement( "Insert into zaehlprotokoll (anwid, gesch, zp_datum, zp_nr, zp_anzahl, zp_wert, zp_waehrung) values (?,?,?,?,?,?,?)" );
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setDate(3, DateUtil.String2sqlDate(CBasis.erfassungsdatum));
            ps.setInt(4, Noten.get(Index).getID());
            ps.setDouble(5, Anzahl);
            ps.setDouble(6, Wert);
            ps.setString(7, CBasis.Waehrung_KZ);
            ps.execute();
         }
         ps.close();
         // Delete and inserts become visible together; until this commit a failure leaves the
         // previous rows untouched after rollback.
         con.commit();
      } catch (SQLException ex) {
         Privalix.LOGGER.log(Level.SEVERE, null, ex);
         if ( con != null )
         {
            try {
               // Undoes the delete and any inserts done so far; a failing rollback is only logged.
               con.rollback();
            } catch (SQLException rex) {
               Privalix.LOGGER.log(Level.SEVERE, null, rex);
            }
         }
         // The user sees a generic message; details go to the log.
         JOptionPane.showMessageDialog(this, "Fehler beim Speichern des Zählprotokolls!", "Fehler", JOptionPane.WARNING_MESSAGE);
      } finally {
         if ( con != null )
         {
            try {
               // Runs after commit or rollback, so other users of the shared connection get back
               // the auto-commit mode it had on entry.
               con.setAutoCommit(autoCommit);
            } catch (SQLException aex) {
               Privalix.LOGGER.log(Level.WARNING, null, aex);
            }
         }
      }
   }
   
   /**
    * Recomputes and returns the total by parsing the formatted label text, so the result carries
    * only the precision FormatUtil.CSWaehrung writes.
    */
   public double getZaehlbetrag()
   {
      Rechnen();
      return FormatUtil.CSDouble(this.gesamtwert.getText());  
   }
   
   /**
    * Coin sum, taken the same way from the recomputed label.
    */
   public double getMuenzbetrag()
   {
      Rechnen();
      return FormatUtil.CSDouble(this.muenzwert.getText());  
   }
   
   /**
    * Note sum, taken the same way from the recomputed label.
    */
   public double getNotenbetrag()
   {
      Rechnen();
      return FormatUtil.CSDouble(this.notenwert.getText());  
   }

   /**
    * Each of the sixteen caret handlers does the same: recompute everything.
    */
   private void manz1CaretUpdate(javax.swing.event.CaretEvent evt) {//GEN-FIRST:event_manz1CaretUpdate
      Rechnen();
   }//GEN-LAST:event_manz1CaretUpdate

   private void manz2CaretUpdate(javax.swing.event.CaretEvent evt) {//GEN-FIRST:event_manz2CaretUpdate
      Rechnen();
   }//GEN-LAST:event_manz2CaretUpdate

   private void manz3CaretUpdate(javax.swing.event.CaretEvent evt) {//GEN-FIRST:event_manz3CaretUpdate
      Rechnen();
   }//GEN-LAST:event_manz3CaretUpdate

   private void manz4CaretUpdate(javax.swing.event.CaretEvent evt) {//GEN-FIRST:event_manz4CaretUpdate
      Rechnen();
   }//GEN-LAST:event_manz4CaretUpdate

   private void manz5CaretUpdate(javax.swing.event.CaretEvent evt) {//GEN-FIRST:event_manz5CaretUpdate
      Rechnen();
   }//GEN-LAST:event_manz5CaretUpdate

   private void manz6CaretUpdate(javax.swing.event.CaretEvent evt) {//GEN-FIRST:event_manz6CaretUpdate
      Rechnen();
   }//GEN-LAST:event_manz6CaretUpdate

   private void manz7CaretUpdate(javax.swing.event.CaretEvent evt) {//GEN-FIRST:event_manz7CaretUpdate
      Rechnen();
   }//GEN-LAST:event_manz7CaretUpdate

   /**
    * Sends focus to the first coin field whenever the panel itself gets it.
    */
   private void formFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_formFocusGained
      manz1.requestFocus();
   }//GEN-LAST:event_formFocusGained

   private void manz8CaretUpdate(javax.swing.event.CaretEvent evt) {//GEN-FIRST:event_manz8CaretUpdate
      Rechnen();
   }//GEN-LAST:event_manz8CaretUpdate

   private void nanz1CaretUpdate(javax.swing.event.CaretEvent evt) {//GEN-FIRST:event_nanz1CaretUpdate
      Rechnen();
   }//GEN-LAST:event_nanz1CaretUpdate

   private void nanz2CaretUpdate(javax.swing.event.CaretEvent evt) {//GEN-FIRST:event_nanz2CaretUpdate
      Rechnen();
   }//GEN-LAST:event_nanz2CaretUpdate

   private void nanz3CaretUpdate(javax.swing.event.CaretEvent evt) {//GEN-FIRST:event_nanz3CaretUpdate
      Rechnen();
   }//GEN-LAST:event_nanz3CaretUpdate

   private void nanz4CaretUpdate(javax.swing.event.CaretEvent evt) {//GEN-FIRST:event_nanz4CaretUpdate
      Rechnen();
   }//GEN-LAST:event_nanz4CaretUpdate

   private void nanz5CaretUpdate(javax.swing.event.CaretEvent evt) {//GEN-FIRST:event_nanz5CaretUpdate
      Rechnen();
   }//GEN-LAST:event_nanz5CaretUpdate

   private void nanz6CaretUpdate(javax.swing.event.CaretEvent evt) {//GEN-FIRST:event_nanz6CaretUpdate
      Rechnen();
   }//GEN-LAST:event_nanz6CaretUpdate

   private void nanz7CaretUpdate(javax.swing.event.CaretEvent evt) {//GEN-FIRST:event_nanz7CaretUpdate
      Rechnen();
   }//GEN-LAST:event_nanz7CaretUpdate

   private void nanz8CaretUpdate(javax.swing.event.CaretEvent evt) {//GEN-FIRST:event_nanz8CaretUpdate
      Rechnen();
   }//GEN-LAST:event_nanz8CaretUpdate

   /**
    * Recomputes every loaded row from its count field: parses the text, sets Anzahl and Wert,
    * shows the row value, adds up the coin and note sums and the total, refreshes the caption and
    * shows the total minus the till balance for CBasis.erfassungsdatum. Called by every caret
    * event, by save, clear, init(String) and the amount getters.
    */
   private void Rechnen()
   {
      double Muenzwert = 0d;
      double Notenwert = 0d;
      
      // Skipped while an init method runs, leaving labels as they are until the maps and fields
      // are complete.
      if (is_Init_Aktiv) return;

      // Only loaded slots are processed; hidden fields of unused slots are never read.
      List keys = new ArrayList(Muenzen.keySet());
      int M;
   
      for (M = 0; M < keys.size(); M++) 
      {
         int Index = (int)keys.get(M);
         
         try {
            // Integer.parseInt accepts only whole numbers: "12" gives 12, "-3" gives -3, while "",
            // "1,5", "12 " or a number above Integer.MAX_VALUE throw and fall to 0.
            Muenzen.get(Index).setAnzahl(Integer.parseInt(manz(Index).getText()));
         } catch (Exception Ex)
         {
            // Any parse failure counts the row as zero pieces, so an empty or invalid field
            // contributes nothing to the sums.
            Muenzen.get(Index).setAnzahl(0d);
         }
         
         // Row value is unit times count, e.g. unit 0.2 and count 15 give 3.0.
         Muenzen.get(Index).setWert(Muenzen.get(Index).getEinheit() * Muenzen.get(Index).getAnzahl());
         mwert(Index).setText(FormatUtil.CSWaehrung(Muenzen.get(Index).getWert()));
         
         // Running coin sum; the note loop below builds its own sum the same way.
         Muenzwert += Muenzen.get(Index).getWert();
      }
      
      keys = new ArrayList(Noten.keySet());
   
      for (M = 0; M < keys.size(); M++) 
      {
         int Index = (int)keys.get(M);

         try {
            Noten.get(Index).setAnzahl(Integer.parseInt(nanz(Index).getText()));
         } catch (Exception Ex)
         {
            Noten.get(Index).setAnzahl(0d);
         }
         Noten.get(Index).setWert(Noten.get(Index).getEinheit() * Noten.get(Index).getAnzahl());
         
         nwert(Index).setText(FormatUtil.CSWaehrung(Noten.get(Index).getWert()));
         
         Notenwert += Noten.get(Index).getWert();
      }
      
      // Sums are shown formatted; the amount getters parse these labels back.
      muenzwert.setText(FormatUtil.CSWaehrung(Muenzwert));
      notenwert.setText(FormatUtil.CSWaehrung(Notenwert));
      
      double Gesamt = Muenzwert + Notenwert;
      gesamtwert.setText(FormatUtil.CSWaehrung(Gesamt));
      
      // The caption always uses the global entry date, not the Datum field.
      summenlabel.setText("Summe Barbestand am " + CBasis.erfassungsdatum + " :");

      // Difference counted minus expected: total 250.00 with a till balance of 245.50 gives 4.50,
      // and an empty count gives minus the balance.
      double kassenDiff = Gesamt - KassenConnection.getKassenBestand(CBasis.erfassungsdatum);
      label_differenzSumme.setText(FormatUtil.CSWaehrung(kassenDiff));
   }
   
   /**
    * Empties all sixteen count fields, including hidden ones, and recomputes, so every loaded row
    * becomes 0 and the difference equals minus the till balance, e.g. -120.00 for a balance of
    * 120.00.
    */
   public void clear()
   {
      // Indexes 1 to 8 inclusive match the widget suffixes the switches know.
      for(int i = 1; i < 9; i++)
      {
         manz(i).setText("");
         nanz(i).setText("");
      }
      
      // Recompute explicitly so the value labels and sums reflect the emptied fields even where no
      // caret event ran.
      Rechnen();
   }
   
   // Variables declaration - do not modify//GEN-BEGIN:variables
   private javax.swing.JLabel gesamtwert;
   private javax.swing.JLabel jLabel1;
   private javax.swing.JLabel jLabel10;
   private javax.swing.JLabel jLabel11;
   private javax.swing.JLabel jLabel13;
   private javax.swing.JLabel jLabel20;
   private javax.swing.JLabel jLabel21;
   private javax.swing.JLabel jLabel22;
   private javax.swing.JLabel jLabel23;
   private javax.swing.JLabel jLabel24;
   private javax.swing.JLabel jLabel25;
   private javax.swing.JLabel jLabel26;
   private javax.swing.JLabel jLabel27;
   private javax.swing.JLabel jLabel28;
   private javax.swing.JLabel jLabel4;
   private javax.swing.JLabel jLabel42;
   private javax.swing.JLabel jLabel43;
   private javax.swing.JLabel jLabel49;
   private javax.swing.JLabel jLabel5;
   private javax.swing.JLabel jLabel50;
   private javax.swing.JLabel jLabel51;
   private javax.swing.JLabel jLabel52;
   private javax.swing.JLabel jLabel53;
   private javax.swing.JLabel jLabel54;
   private javax.swing.JLabel jLabel55;
   private javax.swing.JLabel jLabel56;
   private javax.swing.JLabel jLabel57;
   private javax.swing.JLabel jLabel6;
   private javax.swing.JLabel jLabel7;
   private javax.swing.JLabel label_differenz;
   private javax.swing.JLabel label_differenzSumme;
   private javax.swing.JPanel main;
   /**
    * Coin count fields; slot n of Muenzen reads and writes manzn.
    */
   private csTextField manz1;
   private csTextField manz2;
   private csTextField manz3;
   private csTextField manz4;
   private csTextField manz5;
   private csTextField manz6;
   private csTextField manz7;
   private csTextField manz8;
   /**
    * Coin label fields; init writes the denomination text of slot n into mbezn.
    */
   private javax.swing.JLabel mbez1;
   private javax.swing.JLabel mbez2;
   private javax.swing.JLabel mbez3;
   private javax.swing.JLabel mbez4;
   private javax.swing.JLabel mbez5;
   private javax.swing.JLabel mbez6;
   private javax.swing.JLabel mbez7;
   private javax.swing.JLabel mbez8;
   private javax.swing.JLabel muenzwert;
   /**
    * Coin value labels; Rechnen writes the row value of slot n into mwertn.
    */
   private javax.swing.JLabel mwert1;
   private javax.swing.JLabel mwert2;
   private javax.swing.JLabel mwert3;
   private javax.swing.JLabel mwert4;
   private javax.swing.JLabel mwert5;
   private javax.swing.JLabel mwert6;
   private javax.swing.JLabel mwert7;
   private javax.swing.JLabel mwert8;
   private csTextField nanz1;
   private csTextField nanz2;
   private csTextField nanz3;
   private csTextField nanz4;
   private csTextField nanz5;
   private csTextField nanz6;
   private csTextField nanz7;
   private csTextField nanz8;
   private javax.swing.JLabel nbez1;
   private javax.swing.JLabel nbez2;
   private javax.swing.JLabel nbez3;
   private javax.swing.JLabel nbez4;
   private javax.swing.JLabel nbez5;
   private javax.swing.JLabel nbez6;
   private javax.swing.JLabel nbez7;
   private javax.swing.JLabel nbez8;
   private javax.swing.JLabel notenwert;
   private javax.swing.JLabel nwert1;
   private javax.swing.JLabel nwert2;
   private javax.swing.JLabel nwert3;
   private javax.swing.JLabel nwert4;
   private javax.swing.JLabel nwert5;
   private javax.swing.JLabel nwert6;
   private javax.swing.JLabel nwert7;
   private javax.swing.JLabel nwert8;
   private javax.swing.JLabel summenlabel;
   // End of variables declaration//GEN-END:variables
}
