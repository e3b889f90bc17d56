/*
 * Shows a modal Swing form for a new supplier's number, short name and long name, then validates
 * the input and inserts one row into artikelpreise_lieferanten on the PREISLISTEN connection.
 * initComponents builds the form, and the confirm handler runs its checks in a fixed order: number
 * above zero, short name filled, long name filled, number unused, short name unused. At the first
 * failed check it shows an error, focuses the offending field and returns. The two lookup helpers
 * query the same table and give -1 when no row matches, which is what lets the insert go ahead.
 */
package pelbeNia.Dialoge;

import privalix.Privalix;

import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.csdb;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.csCircleButton;
import pelbeNia.Steuerelemente.csTextField;

import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class csInternNeuerLieferant extends JDialog 
{
	/**
	 * Long name; written unchanged, apart from escaping, into lief_name2.
	 */
	private csTextField bezeichnung;
	private csCircleButton csCircleButton1;
	private csCircleButton csCircleButton2;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel4;
	private JPanel jPanel2;
	private JPanel jPanel3;
	/**
	 * Short name; stored in lief_name1 and also checked for uniqueness against that column.
	 */
	private csTextField kurzbezeichnung;
	/**
	 * Supplier number; parsed as an int and stored in lief_nr.
	 */
	private csTextField lnr;
	private JPanel mainpanel;

	public csInternNeuerLieferant(Frame parent, boolean modal) 
	{
        super(parent, modal);
        initComponents();
        // Centering runs after initComponents because pack() there has already given the dialog
        // its final size.
        setLocationRelativeTo(getParent());
    }

	private void initComponents() 
	{
		this.mainpanel = new JPanel();
		this.jPanel2 = new JPanel();
		this.csCircleButton1 = new csCircleButton();
		this.csCircleButton1.setToolTipText("Löschen");
		this.csCircleButton2 = new csCircleButton();
		this.csCircleButton2.setToolTipText("Bestätigen");
		this.jPanel3 = new JPanel();
		this.jLabel1 = new JLabel();
		this.jLabel2 = new JLabel();
		this.lnr = new csTextField();
		this.jLabel3 = new JLabel();
		this.kurzbezeichnung = new csTextField();
		this.jLabel4 = new JLabel();
		this.bezeichnung = new csTextField();

		// 2 is WindowConstants.DISPOSE_ON_CLOSE, so closing the window frees the dialog the same
		// way the cancel button does.
		setDefaultCloseOperation(2);
		this.mainpanel.setBorder(BorderFactory.createLineBorder(themes.panel_background));
		this.mainpanel.setName("");

		this.jPanel2.setBorder(BorderFactory.createLineBorder(themes.panel_background));
		this.jPanel2.setName("Dunkel");

		// Cancel button, whose handler only disposes the dialog, so nothing is written to the
		// database.
		this.csCircleButton1.setIconName("GRID_DELETE");
		this.csCircleButton1.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				csInternNeuerLieferant.this.csCircleButton1MouseClicked(evt);
			}
		});
		this.csCircleButton2.setIconName("GRID_CONFIRM");
		this.csCircleButton2.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				csInternNeuerLieferant.this.csCircleButton2MouseClicked(evt);
			}
		});
		GroupLayout jPanel2Layout = new GroupLayout(this.jPanel2);
		this.jPanel2.setLayout(jPanel2Layout);
		// -2/-1 are GroupLayout.PREFERRED_SIZE/DEFAULT_SIZE and 32767 is Short.MAX_VALUE; the
		// stretchable gap pushes the cancel button to the left edge and confirm to the right.
		jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel2Layout.createSequentialGroup().addContainerGap().addComponent(this.csCircleButton1, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, 32767).addComponent(this.csCircleButton2, -2, -1, -2).addContainerGap()));
		jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel2Layout.createSequentialGroup().addContainerGap().addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.csCircleButton2, -2, -1, -2).addComponent(this.csCircleButton1, -2, -1, -2)).addContainerGap()));
		this.jPanel3.setBorder(BorderFactory.createLineBorder(themes.panel_background));
		// Style 1 is Font.BOLD.
		this.jLabel1.setFont(new Font("sansserif", 1, 14));
		this.jLabel1.setText("Neuen Lieferanten anlegen");
		this.jLabel2.setFont(new Font("sansserif", 1, 12));
		// 4 is SwingConstants.RIGHT, so each label ends flush against its input field.
		this.jLabel2.setHorizontalAlignment(4);
		this.jLabel2.setText("Nr:");
		this.jLabel3.setFont(new Font("sansserif", 1, 12));
		this.jLabel3.setHorizontalAlignment(4);
		this.jLabel3.setText("Kurzbez:");
		this.jLabel4.setFont(new Font("sansserif", 1, 12));
		this.jLabel4.setHorizontalAlignment(4);
		this.jLabel4.setText("Bezeichnung:");
		GroupLayout jPanel3Layout = new GroupLayout(this.jPanel3);
		this.jPanel3.setLayout(jPanel3Layout);
		// The label column is a non-resizable group, so all three labels share one width with
		// jLabel4 preferring 110 px. The number field is fixed at 60 px, with a gap absorbing
		// spare width, while both name fields stretch to the right edge.
		jPanel3Layout.setHorizontalGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel3Layout.createSequentialGroup().addContainerGap().addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.jLabel1, -1, 372, 32767).addGroup(jPanel3Layout.createSequentialGroup().addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(this.jLabel2, -1, -1, 32767).addComponent(this.jLabel4, -1, 110, 32767).addComponent(this.jLabel3, -1, -1, 32767)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel3Layout.createSequentialGroup().addComponent(this.lnr, -2, 60, -2).addGap(0, 0, 32767)).addComponent(this.kurzbezeichnung, -1, -1, 32767).addComponent(this.bezeichnung, -1, -1, 32767)))).addContainerGap()));
		// BASELINE groups line up each label's text with its field's text, and the 40 px gap
		// separates the title from the inputs.
		jPanel3Layout.setVerticalGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel3Layout.createSequentialGroup().addContainerGap().addComponent(this.jLabel1).addGap(40, 40, 40).addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.jLabel2).addComponent(this.lnr, -2, -1, -2)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.jLabel3).addComponent(this.kurzbezeichnung, -2, -1, -2)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.jLabel4).addComponent(this.bezeichnung, -2, -1, -2)).addContainerGap(23, 32767)));
		GroupLayout mainpanelLayout = new GroupLayout(this.mainpanel);
		this.mainpanel.setLayout(mainpanelLayout);
		mainpanelLayout.setHorizontalGroup(mainpanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, mainpanelLayout.createSequentialGroup().addContainerGap().addGroup(mainpanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(this.jPanel3, -1, -1, 32767).addComponent(this.jPanel2, -1, -1, 32767)).addContainerGap()));
		mainpanelLayout.setVerticalGroup(mainpanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, mainpanelLayout.createSequentialGroup().addContainerGap().addComponent(this.jPanel3, -1, -1, 32767).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.jPanel2, -2, -1, -2).addContainerGap()));
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.mainpanel, -1, -1, 32767));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.mainpanel, -1, -1, 32767));
		pack();
	}

	private void csCircleButton1MouseClicked(MouseEvent evt) 
	{
		dispose();
	}

	/**
	 * Every check returns early, so the insert and the dispose are reached only when all five
	 * checks pass.
	 */
	private void csCircleButton2MouseClicked(MouseEvent evt) 
	{
		int LNR;
		try
		{
			// parseInt does not trim: "12" gives 12, while " 12" or "abc" throws and becomes 0,
			// and "-5" parses but fails the next check.
			LNR = Integer.parseInt(this.lnr.getText());
		}
		catch (NumberFormatException ex)
		{
			// empty or non-numeric input counts as invalid number
			LNR = 0;
		}
		// One test covers empty, non-numeric, zero and negative input, since each ends up at or
		// below 0.
		if(LNR <= 0)
		{
			JOptionPane.showMessageDialog(this, "Ungültige Lieferanten-Nummer\nBitte geben Sie eine Lieferanten-Nummer ein!", "Ungültige Lieferanten-Nummer!", JOptionPane.ERROR_MESSAGE);
			this.lnr.requestFocus();
			return;
		}
		// Only a zero-length string is rejected; a value of just spaces passes.
		if(this.kurzbezeichnung.getText().isEmpty())
		{
			JOptionPane.showMessageDialog(this, "Ungültige Kurzbezeichnung!\nBitte geben Sie eine Kurzbezeichnung ein!", "Ungültige Kurzbezeichnung!", JOptionPane.ERROR_MESSAGE);
			this.kurzbezeichnung.requestFocus();
			return;
		}
		if(this.bezeichnung.getText().isEmpty())
		{
			JOptionPane.showMessageDialog(this, "Ungültige Bezeichnung!\nBitte geben Sie eine Bezeichnung ein!", "Ungültige Bezeichnung!", JOptionPane.ERROR_MESSAGE);
			this.bezeichnung.requestFocus();
			return;
		}
		// A positive record number means the supplier number is taken. A lookup that ended in a
		// SQLException also yields -1 and so does not stop the insert.
		int LID = getLSatzNrFromLNR(LNR);
		if(LID > 0)
		{
			JOptionPane.showMessageDialog(this, "Ungültige Lieferanten-Nummer!\nDie eingegeben Lieferanten-Nummer ist bereits vergeben!\nBitte geben Sie eine andere Lieferanten-Nummer ein!", "Ungültige Lieferanten-Nummer!", JOptionPane.ERROR_MESSAGE);
			this.lnr.requestFocus();
			return;
		}
		// The raw short name is compared against lief_name1, the same column the insert below
		// fills.
		LID = getLSatzNrFromLkurzbez(this.kurzbezeichnung.getText());
		if(LID > 0)
		{
			JOptionPane.showMessageDialog(this, "Ungültige Kurzbezeichnung!\nDie eingegeben Kurzbezeichnung ist bereits vergeben!\nBitte geben Sie eine andere Kurzbezeichnung ein!", "Ungültige Kurzbezeichnung!", JOptionPane.ERROR_MESSAGE);
			this.kurzbezeichnung.requestFocus();
			return;
		}
		// LNR is an int and is concatenated bare; both texts pass through escapeSql, so O'Brien is
		// stored via the literal 'O''Brien'.
		String sql = "Insert Into artikelpreise_lieferanten (lief_nr, lief_name1, lief_name2) values (" + LNR + ",'" + escapeSql(this.kurzbezeichnung.getText()) + "','" + escapeSql(this.bezeichnung.getText()) + "')";
		csdb.ExecuteSQL("PREISLISTEN", sql);
		// The dialog closes only after ExecuteSQL returns, leaving the form open whenever a check
		// failed above.
		dispose();
	}

	// escapes backslashes and single quotes for use inside a quoted SQL string literal
	private static String escapeSql(String value)
	{
		// Each backslash is doubled and each single quote doubled, e.g. a\b'c becomes a\\b''c,
		// keeping the value inside its quoted literal.
		return value.replace("\\", "\\\\").replace("'", "''");
	}

	/**
	 * Returns lief_satznr of a row with this lief_nr, or -1 when there is none or the query
	 * throws. With several matches the loop keeps the last row's value.
	 */
	private int getLSatzNrFromLNR(int LNR) 
	{
	    int snr = -1;
	    
	    try 
	    {
	      String sql = "SELECT\n\tartikelpreise_lieferanten.lief_satznr\nFROM\n\tartikelpreise_lieferanten\nWHERE\n\tartikelpreise_lieferanten.lief_nr = " + LNR;
	      // The statement text uses newlines and tabs only for layout; the number is inserted as
	      // digits, so no quoting is needed.
	      ResultSet rs = MySQLConnection.GetRecordset("PREISLISTEN", sql);
	    
	      while (rs.next()) 
	      {
	    	  snr = rs.getInt("lief_satznr");
	      }
	      
	      MySQLConnection.CloseRecordset(rs);
	    } 
	    catch (SQLException ex) 
	    {
	        Privalix.LOGGER.log(Level.SEVERE, null, ex);
	    }
	    return snr;
	  }

	  /**
	   * Same lookup as getLSatzNrFromLNR, but matching the escaped short name against lief_name1
	   * inside quotes; -1 again means no match or an error.
	   */
	  private int getLSatzNrFromLkurzbez(String KurzBez) 
	  {
		    int snr = -1;
		    
		    try 
		    {
		      String sql = "SELECT\n\tartikelpreise_lieferanten.lief_satznr\nFROM\n\tartikelpreise_lieferanten\nWHERE\n\tartikelpreise_lieferanten.lief_name1 = '" + escapeSql(KurzBez) + "'";
		      ResultSet rs = MySQLConnection.GetRecordset("PREISLISTEN", sql);
		    
		      while (rs.next()) 
		      {
		    	  snr = rs.getInt("lief_satznr");
		      }
		      
		      MySQLConnection.CloseRecordset(rs);
		    } 
		    catch (SQLException ex) 
		    {
		        Privalix.LOGGER.log(Level.SEVERE, null, ex);
		    }
		    return snr;
	  }
	  
	/**
	 * Standalone entry point that shows the dialog on its own, outside the rest of the program.
	 */
	public static void main(String[] args) 
	{
		try 
		{
			// Nimbus is used only if it is installed; otherwise the loop ends without a match and
			// the current look and feel stays.
			for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) 
			{
				if ("Nimbus".equals(info.getName())) 
				{
					UIManager.setLookAndFeel(info.getClassName());
					break;
				}
			}
	    } 
		catch (ClassNotFoundException ex) 
		{
	    	Privalix.LOGGER.log(Level.SEVERE, null, ex);
	    } 
		catch (InstantiationException ex) 
		{
	    	Privalix.LOGGER.log(Level.SEVERE, null, ex);
	    } 
		catch (IllegalAccessException ex) 
		{
	    	Privalix.LOGGER.log(Level.SEVERE, null, ex);
	    } 
		catch (UnsupportedLookAndFeelException ex) 
		{
	    	Privalix.LOGGER.log(Level.SEVERE, null, ex);
	    }
		// The dialog is created and shown on the Swing event thread.
		EventQueue.invokeLater(new Runnable() 
		{
	      public void run() 
	      {
	        // A fresh, never-shown JFrame serves as owner, and modal=true makes setVisible block
	        // until the dialog closes.
	        csInternNeuerLieferant dialog = new csInternNeuerLieferant(new JFrame(), true);
	        dialog.addWindowListener(new WindowAdapter() 
	        {
	          public void windowClosing(WindowEvent e) 
	          {
	            // Closing the window through its frame ends the whole process.
	            System.exit(0);
	          }
	        });
	        dialog.setVisible(true);
	      }
	    });
	  }
}
