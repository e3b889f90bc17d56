/*
 * A Swing panel of up to ten selection buttons that turns a tap into a booking on the till window
 * reached through KConn.kasse. The mode string in Art decides what each tap means. In "DL" and
 * "DLU" modes a button's SatzNr is passed on. init_Guthaben switches to "Guthaben" mode and gives
 * buttons 1 to 8 fixed voucher, credit, card and points actions. Most handlers first copy the
 * button's icon and text onto the till's position label and then start the matching booking, so
 * KConn and Art must both be set before any button is released; the up and down arrows only move
 * the start counter in steps of 10.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.CConfig;

import pelbeNia.ConnectionElemente.CsFakturaConnection;
import pelbeNia.ConnectionElemente.KassenConnection;
import pelbeNia.Standardroutinen.CKassenUtil;
import pelbeNia.Standardroutinen.data.kunden_data;
import pelbeNia.Steuerelemente.Buttons.csDLButton;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class csSonstigeAuswahl extends JPanel {
	/**
	 * Last style pushed to the ten selection buttons; it starts at 1 while initComponents gives
	 * every button style 2, so getStyle reports 1 until setStyle is called.
	 */
	private int style=1;
	/**
	 * Paging counter changed only by the arrow handlers; it starts at 1 and moves in steps of 10,
	 * so it always has the form 1 + 10k with k >= 0.
	 */
	private int start=1;
	private int max;
	/**
	 * Picks the branch in every handler: "DL", "DLU" or "Guthaben". Any other string makes a
	 * release do nothing, and null makes the string switch throw NullPointerException.
	 */
	private String Art;
	/**
	 * Gives the handlers the till window (kasse) and the current customer's SatzNr; every handler
	 * dereferences it, so it must be set before the first button release.
	 */
	private KassenConnection KConn;
	private CsFakturaConnection FConn;
	private int DLU_SatzNr;


    public csSonstigeAuswahl() {
        initComponents();
    }
	
	public void setDLU_SatzNr(int DLU_SatzNr){
		this.DLU_SatzNr=DLU_SatzNr;
	}
	
	public int getDLU_SatzNr(){
		return DLU_SatzNr;
	}
	
	public void setKConn(KassenConnection Conn){
		this.KConn=Conn;
	}
	
	public KassenConnection getKConn(){
		return this.KConn;
	}
	
	public void setFConn(CsFakturaConnection Conn){
		FConn=Conn;
	}
	
	public CsFakturaConnection getFConn(){
		return FConn;
	}
	
	public int getStyle()
	{
		return this.style;
	}
	
	/**
	 * Stores the style and pushes it to all ten selection buttons; the two arrow buttons keep the
	 * style 2 set in initComponents.
	 */
	public void setStyle(int style)
	{
		this.style=style;
		button_1.setStyle(style);
		button_2.setStyle(style);
		button_3.setStyle(style);
		button_4.setStyle(style);
		button_5.setStyle(style);
		button_6.setStyle(style);
		button_7.setStyle(style);
		button_8.setStyle(style);
		button_9.setStyle(style);
		button_10.setStyle(style);
	}
	/**
	 * Shows or hides all ten selection buttons together; the arrow panel is left as it is.
	 */
	private void setButton_Visible(boolean Wert)
	{
		button_1.setVisible(Wert);
		button_2.setVisible(Wert);
		button_3.setVisible(Wert);
		button_4.setVisible(Wert);
		button_5.setVisible(Wert);
		button_6.setVisible(Wert);
		button_7.setVisible(Wert);
		button_8.setVisible(Wert);
		button_9.setVisible(Wert);
		button_10.setVisible(Wert);
	}
	/**
	 * Only changes the mode; labels and visibility stay untouched, and in this class only
	 * init_Guthaben configures buttons for a mode.
	 */
	public void setArt(String Art)
	{
		this.Art=Art;
	}
	
	public String getArt()
	{
		return this.Art;
	}
	
	/**
	 * Puts the panel into "Guthaben" mode and labels the buttons for it. Buttons 1 and 2 are
	 * always shown, and each further pair appears only when its device flag is false. Buttons 9
	 * and 10 are never shown here.
	 */
	public void init_Guthaben()///// einstellen, welche Buttons eingeblendet werden sollen
	{
		// Hides everything first so buttons left over from an earlier mode cannot stay visible;
		// with all three flags true, only buttons 1 and 2 end up shown.
		setButton_Visible(false);
		setArt("Guthaben");
		// Each fixed action gets an empty LKZ, a PosArt tag and no price display; in every pair
		// the "+" tag goes with the sale or top-up label and the "-" tag with the settlement
		// label.
		button_1.setLKZ("");
		button_1.setBezeichnung("Gutschein Verkauf");
		button_1.setPosArt("GUTSCHEIN+");
		button_1.setIconName("ico_gutschein");
		button_1.setVisible(true);
		button_1.removePreisDisplay();
		button_2.setLKZ("");
		button_2.setBezeichnung("Gutschein Verrechnung");
		button_2.setPosArt("GUTSCHEIN-");
		button_2.setIconName("ico_gutschein");
		button_2.setVisible(true);
		button_2.removePreisDisplay();
		// A true flag hides its pair: Guthaben=true leaves buttons 3 and 4 hidden, while 5 to 8
		// still depend on the "Card" and "PUNKTE" flags.
		if(CConfig.getGeraeteConfigBoolean("Guthaben")==false)
		{
			button_3.setLKZ("");
			button_3.setBezeichnung("Guthaben Aufladung");
			button_3.setPosArt("GUTHABEN+");
			button_3.setIconName("ICO_GUTHABEN");
			button_3.setVisible(true);
			button_3.removePreisDisplay();
			button_4.setLKZ("");
			button_4.setBezeichnung("Guthaben Verrechnen");
			button_4.setPosArt("GUTHABEN-");
			button_4.setIconName("ICO_GUTHABEN");
			button_4.setVisible(true);
			button_4.removePreisDisplay();
		}
		if(CConfig.getGeraeteConfigBoolean("Card")==false)
		{
			button_5.setLKZ("");
			button_5.setBezeichnung("Card Aufladung");
			button_5.setPosArt("CARD+");
			button_5.setIconName("ICO_CARD");
			button_5.setVisible(true);
			button_5.removePreisDisplay();
			button_6.setLKZ("");
			button_6.setBezeichnung("Card Verrechnen");
			button_6.setPosArt("CARD-");
			button_6.setIconName("ICO_CARD");
			button_6.setVisible(true);
			button_6.removePreisDisplay();
		}
		if(CConfig.getGeraeteConfigBoolean("PUNKTE")==false)
		{
			button_7.setLKZ("");
			button_7.setBezeichnung("Punkte Aufladung");
			button_7.setPosArt("PUNKTE+");
			button_7.setIconName("ICO_BOX");
			button_7.setVisible(true);
			button_7.removePreisDisplay();
			button_8.setLKZ("");
			button_8.setBezeichnung("Punkte Verrechnen");
			button_8.setPosArt("PUNKTE-");
			button_8.setIconName("ICO_BOX");
			button_8.setVisible(true);
			button_8.removePreisDisplay();
		}
		
		// Hides the arrow column; nothing in this method shows it again, so the arrows stay hidden
		// in this mode.
		scrollbar.setVisible(false);
	}

    /**
     * Builds a side panel with the two arrow buttons and the ten selection buttons, each wired to
     * a handler of matching name; the arrows react to mouseClicked, the selection buttons to
     * mouseReleased.
     */
    private void initComponents() {
		scrollbar = new JPanel();
		button_up = new csHoverButton();
		button_down = new csHoverButton();
		button_1 = new csDLButton();
		button_2 = new csDLButton();
		button_3 = new csDLButton();
		button_4 = new csDLButton();
		button_5 = new csDLButton();
		button_6 = new csDLButton();
		button_7 = new csDLButton();
		button_8 = new csDLButton();
		button_9 = new csDLButton();
		button_10 = new csDLButton();

		//======== scrollbar ========
		{
			//---- button_up ----
			button_up.setBeschriftung("");
			button_up.setIconName("ico_arrow_up");
			button_up.setStyle(2);
			button_up.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					button_upMouseClicked(e);
				}
			});

			//---- button_down ----
			button_down.setBeschriftung("");
			button_down.setIconName("ico_arrow_down");
			button_down.setStyle(2);
			button_down.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					button_downMouseClicked(e);
				}
			});

			// Arrow column is 49 px wide, with the up arrow at the top and the down arrow at the
			// bottom, each 94 px high; the stretchable gap between them prefers 306 px, so the
			// column prefers 94 + 306 + 94 = 494 px.
			GroupLayout scrollbarLayout = new GroupLayout(scrollbar);
			scrollbar.setLayout(scrollbarLayout);
			scrollbarLayout.setHorizontalGroup(
				scrollbarLayout.createParallelGroup()
					.add(button_up, GroupLayout.PREFERRED_SIZE, 49, GroupLayout.PREFERRED_SIZE)
					.add(button_down, GroupLayout.PREFERRED_SIZE, 49, GroupLayout.PREFERRED_SIZE)
			);
			scrollbarLayout.setVerticalGroup(
				scrollbarLayout.createParallelGroup()
					.add(scrollbarLayout.createSequentialGroup()
						.add(button_up, GroupLayout.PREFERRED_SIZE, 94, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.RELATED, 306, Short.MAX_VALUE)
						.add(button_down, GroupLayout.PREFERRED_SIZE, 94, GroupLayout.PREFERRED_SIZE))
			);
		}

		//---- button_1 ----
		button_1.setPreferredSize(new Dimension(403, 44));
		button_1.setStyle(2);
		button_1.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent e) {
				button_1MouseReleased(e);
			}
		});

		//---- button_2 ----
		button_2.setPreferredSize(new Dimension(403, 44));
		button_2.setStyle(2);
		button_2.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent e) {
				button_2MouseReleased(e);
			}
		});

		//---- button_3 ----
		button_3.setPreferredSize(new Dimension(403, 44));
		button_3.setStyle(2);
		button_3.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent e) {
				button_3MouseReleased(e);
			}
		});

		//---- button_4 ----
		button_4.setPreferredSize(new Dimension(403, 44));
		button_4.setStyle(2);
		button_4.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent e) {
				button_4MouseReleased(e);
			}
		});

		//---- button_5 ----
		button_5.setPreferredSize(new Dimension(403, 44));
		button_5.setStyle(2);
		button_5.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent e) {
				button_5MouseReleased(e);
			}
		});

		//---- button_6 ----
		button_6.setPreferredSize(new Dimension(403, 44));
		button_6.setStyle(2);
		button_6.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent e) {
				button_6MouseReleased(e);
			}
		});

		//---- button_7 ----
		button_7.setPreferredSize(new Dimension(403, 44));
		button_7.setStyle(2);
		button_7.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent e) {
				button_7MouseReleased(e);
			}
		});

		//---- button_8 ----
		button_8.setPreferredSize(new Dimension(403, 44));
		button_8.setStyle(2);
		button_8.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent e) {
				button_8MouseReleased(e);
			}
		});

		//---- button_9 ----
		button_9.setPreferredSize(new Dimension(403, 44));
		button_9.setStyle(2);
		button_9.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent e) {
				button_9MouseReleased(e);
			}
		});

		//---- button_10 ----
		button_10.setPreferredSize(new Dimension(403, 44));
		button_10.setStyle(2);
		button_10.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent e) {
				button_10MouseReleased(e);
			}
		});

		// The ten buttons share one column that stretches to the available width and sit to the
		// left of the arrow column, which keeps a 2 px right margin. Vertically they are stacked
		// at their preferred 44 px height with related gaps.
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup()
				.add(layout.createSequentialGroup()
					.add(layout.createParallelGroup()
						.add(button_10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.add(button_1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.add(button_2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.add(button_3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.add(button_4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.add(button_5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.add(button_6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.add(button_7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.add(button_8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.add(button_9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
					.addPreferredGap(LayoutStyle.RELATED)
					.add(scrollbar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.add(2, 2, 2))
		);
		layout.setVerticalGroup(
			layout.createParallelGroup()
				.add(layout.createSequentialGroup()
					.add(button_1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.RELATED)
					.add(button_2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.RELATED)
					.add(button_3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.RELATED)
					.add(button_4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.RELATED)
					.add(button_5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.RELATED)
					.add(button_6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.RELATED)
					.add(button_7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.RELATED)
					.add(button_8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.RELATED)
					.add(button_9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.RELATED)
					.add(button_10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.add(scrollbar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		);
    }

	/**
	 * Each click adds 10 and re-evaluates the up arrow: 1 -> 11 enables it.
	 */
	private void button_downMouseClicked(MouseEvent e) {
			start=start+10;
			button_up.setEnabled(start>10);
	}

	/**
	 * Steps back only while start exceeds 10, so the counter cannot drop below 1. For example, 21
	 * -> 11 keeps the up arrow enabled, and 11 -> 1 disables it.
	 */
	private void button_upMouseClicked(MouseEvent e) {
			if(start>10)
			{
				start=start-10;
				button_up.setEnabled(start>10);
			}
	}

	/**
	 * In "DL" mode the button's icon and text go onto the till's position label before
	 * Neue_DL_Position gets the button's SatzNr. In "DLU" mode only DLU_ausgewaehlt gets the
	 * SatzNr and the label is left alone. In "Guthaben" mode this button starts a voucher sale.
	 * The other nine handlers follow this same shape.
	 */
	private void button_1MouseReleased(MouseEvent e) {
		switch(getArt())
		{
			case "DL":
				KConn.kasse.getPos_Bezeichung().setIcon(button_1.getIcon());
				KConn.kasse.getPos_Bezeichung().setText(button_1.getText());
				KConn.kasse.Neue_DL_Position(button_1.getSatzNr());
				break;
			case "DLU":
				KConn.kasse.DLU_ausgewaehlt(button_1.getSatzNr());
				break;
			case "Guthaben":
				KConn.kasse.getPos_Bezeichung().setIcon(button_1.getIcon());
				KConn.kasse.getPos_Bezeichung().setText(button_1.getText());
				KConn.kasse.Neuer_Gutscheinverkauf();
				break;
		}
	}

	/**
	 * In "Guthaben" mode this button starts a voucher settlement; the other modes behave as in
	 * button_1's handler.
	 */
	private void button_2MouseReleased(MouseEvent e) {
		switch(getArt())
		{
			case "DL":
				KConn.kasse.getPos_Bezeichung().setIcon(button_2.getIcon());
				KConn.kasse.getPos_Bezeichung().setText(button_2.getText());
				KConn.kasse.Neue_DL_Position(button_2.getSatzNr());
				break;
			case "DLU":
				KConn.kasse.DLU_ausgewaehlt(button_2.getSatzNr());
				break;
			case "Guthaben":
				KConn.kasse.getPos_Bezeichung().setIcon(button_2.getIcon());
				KConn.kasse.getPos_Bezeichung().setText(button_2.getText());
				KConn.kasse.Neue_Gutscheinverrechnung();
				break;
		}
	}

	private void button_3MouseReleased(MouseEvent e) {
		switch(getArt())
		{
			case "DL":
				KConn.kasse.getPos_Bezeichung().setIcon(button_3.getIcon());
				KConn.kasse.getPos_Bezeichung().setText(button_3.getText());
				KConn.kasse.Neue_DL_Position(button_3.getSatzNr());
				break;
			case "DLU":
				KConn.kasse.DLU_ausgewaehlt(button_3.getSatzNr());
				break;
			case "Guthaben":
				// The walk-in test uses the customer SatzNr held by KConn; for a walk-in customer
				// a warning is shown and neither the label nor the booking is touched.
				if(kunden_data.isLaufkunde(KConn.getSatzNr_Kunde()))
				{
					JOptionPane.showMessageDialog(this, "Guthabenaufladungen für Laufkunden sind nicht möglich!", "Guthabenaufladung nicht möglich!",JOptionPane.WARNING_MESSAGE);
					return;
				}
				KConn.kasse.getPos_Bezeichung().setIcon(button_3.getIcon());
				KConn.kasse.getPos_Bezeichung().setText(button_3.getText());
				KConn.kasse.Neues_Guthaben();
				break;
		}
	}

	/**
	 * Credit settlement uses the same walk-in refusal as button 3. Its booking call goes to KConn
	 * itself, not to KConn.kasse like the other branches.
	 */
	private void button_4MouseReleased(MouseEvent e) {
		switch(getArt())
		{
			case "DL":
				KConn.kasse.getPos_Bezeichung().setIcon(button_4.getIcon());
				KConn.kasse.getPos_Bezeichung().setText(button_4.getText());
				KConn.kasse.Neue_DL_Position(button_4.getSatzNr());
				break;
			case "DLU":
				KConn.kasse.DLU_ausgewaehlt(button_4.getSatzNr());
				break;
			case "Guthaben":
				if(kunden_data.isLaufkunde(KConn.getSatzNr_Kunde()))
				{
					JOptionPane.showMessageDialog(this, "Für Laufkunden können keine Guthaben aufgeladen werden, somit ist eine Verrechnung auch nicht möglich!", "Guthabenverrechnung nicht möglich!",JOptionPane.WARNING_MESSAGE);
					return;
				}
				KConn.kasse.getPos_Bezeichung().setIcon(button_4.getIcon());
				KConn.kasse.getPos_Bezeichung().setText(button_4.getText());
				KConn.Neue_Guthabenverrechnung();
				break;
		}
	}

	private void button_5MouseReleased(MouseEvent e) {
		switch(getArt())
		{
			case "DL":
				KConn.kasse.getPos_Bezeichung().setIcon(button_5.getIcon());
				KConn.kasse.getPos_Bezeichung().setText(button_5.getText());
				KConn.kasse.Neue_DL_Position(button_5.getSatzNr());
				break;
			case "DLU":
				KConn.kasse.DLU_ausgewaehlt(button_5.getSatzNr());
				break;
			case "Guthaben":
				// The till window is cast to Frame to parent the barcode dialog, so kasse must be
				// a Frame or the cast throws ClassCastException; an empty barcode ends the handler
				// with nothing changed.
				String Barcode=CBasis.getBarcodeFromDialog((Frame)KConn.kasse);
				if(Barcode.isEmpty())
				{
					return;
				}
				KConn.kasse.getPos_Bezeichung().setIcon(button_5.getIcon());
				// Instead of the button text, the label gets a fixed prefix followed by the
				// scanned code, so each card booking shows which card it was for.
				KConn.kasse.getPos_Bezeichung().setText("Card Aufladung - "+Barcode);
				KConn.kasse.Neues_CardGuthaben(Barcode);
				break;
		}
	}

	private void button_6MouseReleased(MouseEvent e) {
		switch(getArt())
		{
			case "DL":
				KConn.kasse.getPos_Bezeichung().setIcon(button_6.getIcon());
				KConn.kasse.getPos_Bezeichung().setText(button_6.getText());
				KConn.kasse.Neue_DL_Position(button_6.getSatzNr());
				break;
			case "DLU":
				KConn.kasse.DLU_ausgewaehlt(button_6.getSatzNr());
				break;
			case "Guthaben":
				String Barcode=CBasis.getBarcodeFromDialog((Frame)KConn.kasse);
				if(Barcode.isEmpty())
				{
					return;
				}
				// The card's stored value must be positive. A value of 0.0 or less shows the error
				// dialog and books nothing; only a positive value reaches Neue_CardVerrechnung.
				double Wert=CKassenUtil.getCardwert(Barcode);
				if(Wert<=0)
				{
					JOptionPane.showMessageDialog((Component)KConn.kasse, "Die eingescannte Karte ist ungültig oder es ist kein Guthaben vorhanden!\nCard-Verrechnung nicht möglich!", "Card-Verrechnung nicht möglich!", JOptionPane.ERROR_MESSAGE);
					return;
				}				
				KConn.kasse.getPos_Bezeichung().setIcon(button_6.getIcon());
				KConn.kasse.getPos_Bezeichung().setText("Card Verrechnung - "+Barcode);
				KConn.kasse.Neue_CardVerrechnung(Barcode);
				break;
		}
	}

	/**
	 * In credit mode this handler books a points top-up, refusing it for walk-in
	 * customers.
	 */
	private void button_7MouseReleased(MouseEvent e) {
		switch(getArt())
		{
			case "DL":
				KConn.kasse.getPos_Bezeichung().setIcon(button_7.getIcon());
				KConn.kasse.getPos_Bezeichung().setText(button_7.getText());
				KConn.kasse.Neue_DL_Position(button_7.getSatzNr());
				break;
			case "DLU":
				KConn.kasse.DLU_ausgewaehlt(button_7.getSatzNr());
				break;
			case "Guthaben":
				// Same walk-in test as buttons 3 and 4, based on the customer SatzNr KConn
				// currently holds.
				if(kunden_data.isLaufkunde(KConn.getSatzNr_Kunde()))
				{
					JOptionPane.showMessageDialog(this, "Punkteaufladungen für Laufkunden sind nicht möglich!", "Punkteaufladung nicht möglich!",JOptionPane.WARNING_MESSAGE);
					return;
				}
				KConn.kasse.getPos_Bezeichung().setIcon(button_7.getIcon());
				KConn.kasse.getPos_Bezeichung().setText(button_7.getText());
				KConn.kasse.Neue_Punkteaufladung();
				break;
		}
	}

	/**
	 * In credit mode this handler books a points settlement, refusing it for walk-in
	 * customers.
	 */
	private void button_8MouseReleased(MouseEvent e) {
		switch(getArt())
		{
			case "DL":
				KConn.kasse.getPos_Bezeichung().setIcon(button_8.getIcon());
				KConn.kasse.getPos_Bezeichung().setText(button_8.getText());
				KConn.kasse.Neue_DL_Position(button_8.getSatzNr());
				break;
			case "DLU":
				KConn.kasse.DLU_ausgewaehlt(button_8.getSatzNr());
				break;
			case "Guthaben":
				if(kunden_data.isLaufkunde(KConn.getSatzNr_Kunde()))
				{
					JOptionPane.showMessageDialog(this, "Für Laufkunden können keine Punkte aufgeladen werden, somit ist eine Verrechnung auch nicht möglich!", "Punkteverrechnung nicht möglich!",JOptionPane.WARNING_MESSAGE);
					return;
				}
				KConn.kasse.getPos_Bezeichung().setIcon(button_8.getIcon());
				KConn.kasse.getPos_Bezeichung().setText(button_8.getText());
				KConn.kasse.Neue_Punkteverrechnung();
				break;
		}
	}

	/**
	 * Buttons 9 and 10 have no "Guthaben" branch, so in that mode a release would do nothing;
	 * init_Guthaben leaves them hidden anyway.
	 */
	private void button_9MouseReleased(MouseEvent e) {
		switch(getArt())
		{
			case "DL":
				KConn.kasse.getPos_Bezeichung().setIcon(button_9.getIcon());
				KConn.kasse.getPos_Bezeichung().setText(button_9.getText());
				KConn.kasse.Neue_DL_Position(button_9.getSatzNr());
				break;
			case "DLU":
				KConn.kasse.DLU_ausgewaehlt(button_9.getSatzNr());
				break;
		}
	}

	private void button_10MouseReleased(MouseEvent e) {
		switch(getArt())
		{
			case "DL":
				KConn.kasse.getPos_Bezeichung().setIcon(button_10.getIcon());
				KConn.kasse.getPos_Bezeichung().setText(button_10.getText());
				KConn.kasse.Neue_DL_Position(button_10.getSatzNr());
				break;
			case "DLU":
				KConn.kasse.DLU_ausgewaehlt(button_10.getSatzNr());
				break;
		}
	}



    /**
     * Side panel with the two arrow buttons; init_Guthaben hides it.
     */
    private JPanel scrollbar;
    private csHoverButton button_up;
    private csHoverButton button_down;
    /**
     * The ten selection buttons, stacked top to bottom in numeric order, each calling the handler
     * of the same number.
     */
    private csDLButton button_1;
    private csDLButton button_2;
    private csDLButton button_3;
    private csDLButton button_4;
    private csDLButton button_5;
    private csDLButton button_6;
    private csDLButton button_7;
    private csDLButton button_8;
    private csDLButton button_9;
    private csDLButton button_10;
}
