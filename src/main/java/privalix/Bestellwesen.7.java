package privalix;

import com.cs.shared.AsyncDialogUtil;
import com.cs.shared.DateUtil;
import pelbeNia.Dialoge.EtikettenstapelDialog;
import pelbeNia.Kommunikation.CsSendmail;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.PrintUtil;
import pelbeNia.Standardroutinen.UIUtil;
import pelbeNia.Standardroutinen.data.attachment_data;
import pelbeNia.Standardroutinen.data.personen_data;
import pelbeNia.Steuerelemente.Buttons.csButton_Drucken;
import pelbeNia.Steuerelemente.csHoverButton;
import pelbeNia.Steuerelemente.csLieferantenSelectTable;
import pelbeNia.Steuerelemente.csStandardContentPanel;
import pelbeNia.Steuerelemente.csWarengruppenSelectTable;
import java.awt.event.MouseEvent;
import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.TableModelListener;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

/**
 * This window groups the order proposal list, stock targets, the order overview and the single
 * order view. The visible panel decides what the print button does.
 */
@SuppressWarnings("serial")
public class Bestellwesen extends JFrame implements TableModelListener
{
	String modus;

    /**
     * This holds the order currently open in the order view. Printing from that view and label
     * stack creation both read it.
     */
    private int bstSatznr;

    private csButton_Drucken button_drucken;
    private csStandardContentPanel inhalt;
    private JLabel label_inhalt_ueberschrift;

    private csLieferantenSelectTable lieferantenauswahl;
    private JPanel panel_rechts_artikelBestaende;
    private JPanel panel_lief_wrg_select;
    private JPanel panel_rechts;
    private JPanel panel_rechts_leer;

    private csWarengruppenSelectTable warengrpauswahl;

    private JPanel panel_bestellungsuebersicht;
    private JTable tab_bestellunguebersicht;
    private JPanel panel_bestellungsansicht;
    private csHoverButton button_abschliessen;

    private void button_schliessenMouseReleased(MouseEvent evt)
    {
        dispose();    
    }

    private void button_bestellvorschlagslisteMouseReleased(MouseEvent evt)
    {
    	UIUtil.setVisiblePanelContents(inhalt, panel_lief_wrg_select);
        UIUtil.setVisiblePanelContents(panel_rechts, panel_rechts_leer);
        warengrpauswahl.initWarengruppenSelection();
        lieferantenauswahl.initLieferantenSelection();        
        // The supplier table is switched to check-box selection for the order proposal list. Stock
        // targets switch it off again.
        lieferantenauswahl.setCheckSelection(true);
        panel_rechts_artikelBestaende.setVisible(false);
        label_inhalt_ueberschrift.setVisible(true);
        label_inhalt_ueberschrift.setText("Bestellvorschlagsliste");
        button_drucken.setToolTipText("Bestellvorschlagsliste drucken");
        
        
        setFuncBtns(false,false,false,true,false,false);
    }

    private void button_infoMouseReleased(MouseEvent evt)
    {

    }

    private void button_bestandsvorgabenMouseReleased(MouseEvent evt)
    {
        modus="BESTANDSVORGABEN";

    	UIUtil.setVisiblePanelContents(inhalt, panel_lief_wrg_select);
        UIUtil.setVisiblePanelContents(panel_rechts, panel_rechts_leer);
        warengrpauswahl.initWarengruppenSelection();
        lieferantenauswahl.initLieferantenSelection();
        lieferantenauswahl.setCheckSelection(false);

        panel_lief_wrg_select.setVisible(true);

        label_inhalt_ueberschrift.setVisible(true);
        label_inhalt_ueberschrift.setText("Bestandsvorgaben");

        button_abschliessen.setVisible(false);
        
        
        setFuncBtns(false,true,false,false,false,false);
    }

    private void button_druckenMouseReleased(MouseEvent evt)
    {
        // The checks run in this order: the supplier and product group selection comes first, then
        // the single order view, then the overview. Only the first visible panel decides what gets
        // printed.
        if(panel_lief_wrg_select.isVisible())
        {
            // An empty IN list from the supplier table means no supplier is selected, so printing
            // is refused.
            if(lieferantenauswahl.getINFromLieferanten().equals(""))
            {
                JOptionPane.showMessageDialog(this, "Bitte wählen Sie einen Lieferanten aus!",
                        "Lieferant auswählen!", JOptionPane.WARNING_MESSAGE);
                return;
            }

            boolean AS_Warengruppen = false;
            // When no product group is selected, all groups are selected so the list covers every
            // group.
            if(warengrpauswahl.getSelCount() == 0)
            {
                warengrpauswahl.selectAll(true);
            }

        	try
            {
                // The method is looked up by this name via reflection, with an empty type array
                // meaning the no-argument overload. Renaming Bestellvorschlagsliste without
                // changing this string breaks printing at runtime, not at compile time.
                AsyncDialogUtil.startAsync(this, Bestellwesen.class, "Bestellvorschlagsliste",null, new Class<?>[]{});
                AsyncDialogUtil.setText("Bitte warten, Liste wird erstellt...");
                
            }
            catch(Exception ex)
            {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }

            if(AS_Warengruppen)
                warengrpauswahl.selectAll(false);
        }
        else if(panel_bestellungsansicht.isVisible())
        {
            // This only prints; no mail is sent and no PDF is saved.
            printBestellung(bstSatznr,true,false,false);
        }
        else if(panel_bestellungsuebersicht.isVisible())
        {
            // Column 1 of the overview table holds the order number, which is parsed from its
            // text.
            int satznr = Integer.parseInt(tab_bestellunguebersicht.getValueAt(tab_bestellunguebersicht.getSelectedRow(), 1).toString());
            printBestellung(satznr,true,false,false);
        }
    }

    /**
     * This is public because AsyncDialogUtil calls it reflectively by name from
     * button_druckenMouseReleased. It reads the current supplier and product group selections, so
     * those must be set before the async start.
     */
    public void Bestellvorschlagsliste()
    {
        try
        {
            Map<String, Object> parameters = new HashMap<>();
            Connection con = MySQLConnection.getInstance();
            parameters.put("p_firmenkopf", CBasis.firmenkopf);
            parameters.put("p_anwid", CBasis.anwid);
            parameters.put("p_gesch", CBasis.gesch);
            parameters.put("p_warengruppe", warengrpauswahl.getINFromWarengruppen());
            parameters.put("p_lieferant", lieferantenauswahl.getINFromLieferanten());
            parameters.put("SUBREPORT_DIR", CConfig.ReportPfad);
            JasperPrint jasperPrint = JasperFillManager.fillReport(CConfig.ReportPfad + "Bestellvorschlagsliste.jasper", parameters, con);
            PrintUtil.Drucken(jasperPrint, false, false, this);
        }
        catch(Exception ex)
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null,"Bei der Aufbereitung der Daten für diese Auswertung trat ein Fehler auf!\nDie Auswertung konnte nicht aufgebaut werden!\n\nMeldung:" + ex.getLocalizedMessage()
                    , "Fehler bei der Aufbereitung der Daten", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * This is called reflectively from printBestellung with the exact types Integer and three
     * Booleans. Changing any of these to primitives or reordering them must be mirrored in the
     * Class array there.
     */
    public void Bestellungsrechnung(Integer bstSatznr, Boolean print, Boolean sendmail, Boolean savepdf)
    {
        try
        {
            String sql = "select\n" +
                    "\tf.fs_firmenkopf ,\n" +
                    "\tf.fs_inhaber ,\n" +
                    "\tf.fs_stra\u00dfe ,\n" +
                    "\tf.fs_hausnummer ,\n" +
                    "\tf.fs_plz ,\n" +
                    "\tf.fs_ort ,\n" +
                    "\tf.fs_bonlogo_kasse ,\n" +
                    "\tf.fs_telefon ,\n" +
                    "\tf.fs_telefax ,\n" +
                    "\tf.fs_email ,\n" +
                    "\tf.fs_homepage ,\n" +
                    "\tf.fs_bank ,\n" +
                    "\tf.fs_iban ,\n" +
                    "\tf.fs_bic ,\n" +
                    "\tf.fs_steuernummer ,\n" +
                    "\tf.fs_inhaber ,\n" +
                    "\tb.bst_satznr as bstNr,\n" +
                    "\tb.bst_bestelldatum ,\n" +
                    "\tb.bst_kopftext ,\n" +
                    "\tb.bst_fusstext ,\n" +
                    "\tb.bst_kz ,\n" +
                    "\tph.persh_perssatznr ,\n" +
                    "\tph.persh_anrede ,\n" +
                    "\tph.persh_vorname ,\n" +
                    "\tph.persh_nachname ,\n" +
                    "\tph.persh_stra\u00dfe ,\n" +
                    "\tph.persh_hausnummer ,\n" +
                    "\tph.persh_plz ,\n" +
                    "\tph.persh_ort ,\n" +
                    "\tpz.persinfo_lief_kdnr as liefkdnr\n" +
                    "from\n" +
                    "\tfirmenstamm f\n" +
                    "join bestellung b on\n" +
                    "\tf.anwid = b.anwid\n" +
                    "\tand f.gesch = b.gesch\n" +
                    "join personen_historie ph on\n" +
                    "\tb.anwid = ph.anwid\n" +
                    "\tand b.gesch = ph.gesch\n" +
                    "\tand b.bst_liefhsatznr = ph.persh_satznr\n" +
                    "left join personen_zusatzinformationen pz on\n" +
                    "\tph.anwid = pz.anwid\n" +
                    "\tand ph.gesch = pz.gesch\n" +
                    "\tand ph.persh_perssatznr = pz.persinfo_perssatznr\n" +
                    "where\n" +
                    "\tf.anwid = ?\n" +
                    "\tand f.gesch = ?\n" +
                    "\tand b.bst_satznr = ?;";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3,bstSatznr);
            ResultSet rs = ps.executeQuery();
            rs.next();
            Map<String, Object> parameters = new HashMap<>();
            Connection con = MySQLConnection.getInstance();

            //Anwendungsdaten
            parameters.put("p_anwid", CBasis.anwid);
            parameters.put("p_gesch", CBasis.gesch);


            //Daten für die Firmenangaben holen
            String firmenname = rs.getString("fs_firmenkopf");
            parameters.put("p_firmenkopf",firmenname);
            String adr1 = rs.getString("fs_stra\u00dfe") + " " + rs.getString("fs_hausnummer");
            parameters.put("p_firmenadr1",adr1);
            String adr2 = rs.getString("fs_plz") + " " + rs.getString("fs_ort");
            parameters.put("p_firmenadr2",adr2);
            String tel = rs.getString("fs_telefon");
            parameters.put("p_firmentel","Telefon: " + tel);
            parameters.put("p_firmenemail","E-Mail: " + rs.getString("fs_email"));
            parameters.put("p_firmenhomepage","Homepage: " + rs.getString("fs_homepage"));

            parameters.put("p_firmenbank","Bank: " + rs.getString("fs_bank"));
            parameters.put("p_firmeniban","IBAN: " + rs.getString("fs_iban"));
            parameters.put("p_firmenbic","BIC: " + rs.getString("fs_bic"));
            String steuernummer = rs.getString("fs_steuernummer");
            parameters.put("p_firmensteuernr",steuernummer);

            String firmeninhaber = rs.getString("fs_inhaber");
            parameters.put("p_firmeninhaber",firmeninhaber);

            //Beginn - Bestellung, Daten- eigentliche Bestellinformationen
            parameters.put("p_bstnr", rs.getString("bstNr"));

            // A null order date falls back to the system date. A non-null value is re-read as a
            // date so it is shown in DateUtil.DATEFORMAT rather than the raw database text.
            String bstDatum = rs.getString("bst_bestelldatum");
            if(bstDatum != null)
                bstDatum = DateUtil.DATEFORMAT.format(rs.getDate("bst_bestelldatum"));
            else
                bstDatum = CBasis.systemdatum;
            parameters.put("p_bstdatum", bstDatum);
            
            parameters.put("p_liefbez1", rs.getString("persh_anrede"));
            parameters.put("p_liefbez2", rs.getString("persh_vorname"));
            parameters.put("p_liefadr1", rs.getString("persh_stra\u00dfe") + " " + rs.getString("persh_hausnummer"));
            parameters.put("p_liefadr2", rs.getString("persh_plz") + " " + rs.getString("persh_ort"));
            parameters.put("p_liefkdnr",rs.getString("liefkdnr"));
            
            parameters.put("p_thumbpic", rs.getObject("fs_bonlogo_kasse"));
            
            parameters.put("p_kopftext", rs.getString("bst_kopftext"));
            parameters.put("p_fusstext", rs.getString("bst_fusstext"));
            
            String kz = rs.getString("bst_kz");

            // p_pic is set for every status. Storniert gets the storno image and every other
            // status gets the draft image.
            if(kz.equals("Storniert"))
            {
            	parameters.put("p_pic", CConfig.ReportPfad + "Storno.JPG");
            }
            else
            {
            	parameters.put("p_pic", CConfig.ReportPfad + "Entwurf.JPG");
            }
            // The watermark is switched on only for Entwurf and Storniert, so other statuses print
            // without the image overlay.
            if(kz.equals("Entwurf") ||
            		kz.equals("Storniert"))
            {
            	parameters.put("p_wasserzeichen", true);
            }
            else
            {
            	parameters.put("p_wasserzeichen", false);
            }
            //Beginn - Bestellung, Tabelle mit den eigentlichen Bestellpositionen
            parameters.put("SUBREPORT_DIR", CConfig.ReportPfad);
            JasperPrint jasperPrint = JasperFillManager.fillReport(CConfig.ReportPfad + "Bestellung.jasper", parameters, con);
            
            // The supplier's person number, not the history record number, is used to look up the
            // mail address and to attach the saved PDF.
            int liefsatznr = rs.getInt("persh_perssatznr");
            
            // There is one file per order number in the backup folder, for example order 17 gives
            // Bestellung_Nr_17.pdf. Exporting the same order again overwrites it.
            String PDF = CConfig.getBackupPfad() + "Bestellung_Nr_" + bstSatznr + ".pdf";
            
            // The PDF is written here when mailing, so the savepdf branch below can reuse the same
            // file instead of exporting it twice.
            if(sendmail)
            {
            	JasperExportManager.exportReportToPdfFile(jasperPrint, PDF);
            	File pdf = new File(PDF);
            	
            	String email = personen_data.getMailadresseFromSatzNr(liefsatznr);
            	
            	if(email == null || email.isEmpty())
            	{
            		// This prompt is only used when the supplier has no stored address. If the
            		// dialog is cancelled, the result is null and is passed on to mailBestellung
            		// unchanged.
            		email = JOptionPane.showInputDialog(CBasis.getActiveWindow(), "Geben Sie bitte die E-Mail des Empfängers an.", "Lieferantenmail",JOptionPane.PLAIN_MESSAGE);
            	}
            	
            	boolean storno = false;
            	if(kz.equals("Storniert"))
            		storno = true;
            	
            	mailBestellung(pdf, email, firmenname, firmeninhaber, adr1, adr2, tel, steuernummer,storno);
            	JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "E-Mail wurde erfolgreich versendet!", "E-Mail versendet!", JOptionPane.INFORMATION_MESSAGE);
            }
            
            if(savepdf)
            {
            	// The file is only exported when the mail branch has not already written it. Both
            	// flags together still produce a single export.
            	if(!sendmail)
            		JasperExportManager.exportReportToPdfFile(jasperPrint, PDF);
            	
            	String attBez = "Bestellung Nr. " + bstSatznr;
            	int attid = attachment_data.Speicher_Dateianhang(PDF, "PDF", attBez);
            	attachment_data.AddAttachmentToPerson(attid, liefsatznr);

            }
            
            if(print)
            	PrintUtil.Drucken(jasperPrint, false, false, this);
        }   
        catch(Exception ex)
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null,"Bei der Aufbereitung der Daten für diese Auswertung trat ein Fehler auf!\nDie Auswertung konnte nicht aufgebaut werden!\n\nMeldung:" + ex.getLocalizedMessage()
                    , "Fehler bei der Aufbereitung der Daten", JOptionPane.ERROR_MESSAGE);
        }
    }
    
    private void mailBestellung(File pdf, String email , String firmenname, String firmeninhaber,
    		String adr1, String adr2, String tel, String steuernummer, boolean storno)
    {
    	// The body is HTML, so line breaks are written as br tags rather than newlines.
    	String message = "<html>Sehr geehrte Damen und Herren,<br><br>anbei erhalten Sie unsere ";
    	
    	if(storno)
    		message += "stornierte ";
    	
    	message += "Warenbestellung im PDF Format.<br><br>Sollten Sie noch Fragen haben, erwarten wir gerne Ihre "
    			+ "Nachricht.<br><br>" + firmenname + "<br>" + firmeninhaber + "<br>" + adr1 + "<br>" + adr2
    			+ "<br>Telefon: " + tel + "<br>Steuernummer:" + steuernummer + "<br></html>";
    	
    	// For example, with storno and owner "A" the subject becomes "Stornierung Bestellung von
    	// Firma A". The owner is only appended when not empty, to avoid a trailing space.
    	String subject = "Bestellung von " + firmenname;
    	
    	if(storno)
    		subject = "Stornierung " + subject;
    	
    	if(!firmeninhaber.isEmpty())
        	subject += " " + firmeninhaber;
    	
        try
        {
			CsSendmail.SendMailWithAttachment(email, subject, message, pdf.getAbsolutePath());
			JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Die Bestellung wurde an " + email + " verschickt!", "Emailversand durchgeführt", JOptionPane.INFORMATION_MESSAGE);
        }
        catch (Exception ex)
        {
            // Send errors are logged and shown here and are not rethrown to the caller.
            Privalix.LOGGER.log(Level.WARNING, "Fehler bei Emailversand!", ex);
            CsSendmail.showMailErrorMsg(ex, email,subject);
        }
    }
    
    private void printBestellung(int satznr, boolean print, boolean sendmail, boolean savepdf)
    {
    	try
        {
    		// The positions are satznr, print, sendmail, savepdf, in the order of the
    		// Bestellungsrechnung parameters.
    		Object obj[]=new Object[4];
			obj[0]=satznr;
			obj[1]=print;
			obj[2]=sendmail;
			obj[3]=savepdf;
			// The Class array and the obj order must match the Bestellungsrechnung signature
			// exactly, or the reflective lookup fails.
			AsyncDialogUtil.startAsync(this, Bestellwesen.class, "Bestellungsrechnung",obj, new Class<?>[]{Integer.class, Boolean.class, Boolean.class, Boolean.class});
			AsyncDialogUtil.setText("Bitte warten, Auswahl wird verarbeitet...");
        }
        catch(Exception ex)
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }
    
    private void createEtikettenStapel()
    {
    	try
    	{
    		Connection con = MySQLConnection.getInstance();
    		
    		// A single label stack number is shared by every label created for this order.
    		int stapelnr = EtikettenstapelDialog.getNextStapelnr();
    		// The date is taken once, so all rows of this stack carry the same date.
    		Date sysDate = Calendar.getInstance().getTime();
    		
    		String sql = "select\n" +
	    		"\tbd.bstd_arthsatznr ,\n" +
	    		"\tbd.bstd_etikettendruck ,\n" +
	    		"\tbd.bstd_bestellmenge ,\n" +
	    		"\tah.arth_vkp \n" +
	    		"from\n" +
	    		"\tbestellung_daten bd\n" +
	    		"join artikel_historie ah on\n" +
	    		"\tbd.anwid = ah.anwid\n" +
	    		"\tand bd.gesch = ah.gesch\n" +
	    		"\tand bd.bstd_arthsatznr = ah.arth_satznr\n" +
	    		"where\n" +
	    		"\tbd.anwid = ?\n" +
	    		"\tand bd.gesch = ?\n" +
	    		"\tand bd.bstd_bstsatznr = ?;";
    		
    		PreparedStatement psBestellung = MySQLConnection.GetStatement(sql);
    		psBestellung.setInt(1, CBasis.anwid);
    		psBestellung.setInt(2, CBasis.gesch);
    		psBestellung.setInt(3, bstSatznr);
    		ResultSet rs = psBestellung.executeQuery();
    		
    		 while(rs.next())
    		 {
    			// Only order lines flagged "1" for label printing create a label row. The ordered
    			// quantity becomes the label count and the article's selling price is stored with
    			// it.
    			if(rs.getString("bstd_etikettendruck").equals("1"))
    			{
	    			// The statement is prepared and closed separately for each flagged line.
	    			PreparedStatement ps = con.prepareStatement("insert into artikel_etiketten " +
	    					"(anwid,gesch,arte_stapelnr,arte_arthsatznr,arte_art,arte_date,arte_anzahl,arte_vkp)\n" +
	    					"values (?,?,?,?,?,?,?,?);");
	    			
	    			ps.setInt(1, CBasis.anwid);
	    			ps.setInt(2, CBasis.gesch);
	    			ps.setInt(3, stapelnr);
	    			ps.setInt(4,rs.getInt("bstd_arthsatznr"));
	    			ps.setString(5, "BW");
	    			ps.setDate(6, new java.sql.Date(sysDate.getTime()));
	    			ps.setDouble(7, rs.getDouble("bstd_bestellmenge"));
	    			ps.setDouble(8,rs.getDouble("arth_vkp"));
	    			ps.execute();
	    			ps.close();
    			}
    		}
    		 // The stack number is stored on the order even when no line was flagged.
    		 updateEtikettenStapelNr(bstSatznr,stapelnr);
    		
    	}
    	catch(Exception ex)
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }
    
}
