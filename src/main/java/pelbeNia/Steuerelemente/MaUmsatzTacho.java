/*
 * Displays one employee's figures on one of two cards. Plan mode shows a pair of ProgressBars with
 * status icons; action mode shows two CompareBars for products and services with total labels.
 * setUmsatzTacho resets the placeholders, stops any BarUpdater from an earlier call, shows the
 * card for the requested mode and hands that card's components to a new BarUpdater, which then
 * runs on its own thread. The field bu keeps that updater so a later call can stop it before
 * replacing it. The heading label_mitarbeiter is passed to BarUpdater in both modes.
 */
package pelbeNia.Steuerelemente;

import pelbeNia.Standardroutinen.UIUtil;
import pelbeNia.Standardroutinen.themes;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class MaUmsatzTacho extends JPanel
{
	/**
	 * Updater from the most recent call; null until setUmsatzTacho first runs.
	 */
	BarUpdater bu;
	
	private ProgressBar barAMA;
    private JPanel panel_progressbar;
    private JLabel label_icon_AMA;
    private JLabel label_icon_LMA;
    private JLabel label_mitarbeiter;
    private JPanel panel_content_bar;
    private JPanel panel_compareBar;
    private CompareBar compareBarProdukte;
    private JLabel lblProdukte;
    private JLabel lblDienstleistungen;
    private CompareBar compareBarDienstleistungen;
    
    private JLabel lblGesamtART;
    private JLabel lblGesamtDL;
    
    /**
     * Values for tachoModus. MaUmsatzListeDynamisch leaves its tachoModus at 0, which is plan,
     * until a footer button sets it.
     */
    public final static int MOD_TACHO_AKTION = 1;
    public final static int MOD_TACHO_PLAN = 0;

    public MaUmsatzTacho() 
	{
        initComponents();
    }
    
    /**
     * The previous updater is stopped before a new one is built, so repeated calls on one tacho do
     * not leave two updaters feeding the same components.
     */
    public void setUmsatzTacho(int satznr, String modus, int ut, int tachoModus)
    {
    	resetTacho();
    	
    	if(bu != null)
    	{
    		bu.stop();
    	}
    	if(tachoModus == MOD_TACHO_PLAN)
    	{
    		UIUtil.setVisiblePanelContents(panel_content_bar, panel_progressbar);
    		// The plan updater receives both ProgressBars and both icon labels; the argument types
    		// decide which BarUpdater constructor runs.
    		bu = new BarUpdater(barAMA, barLMA, label_icon_AMA, label_icon_LMA, label_mitarbeiter, modus, satznr, ut, tachoModus);
    	}    	
    	else if(tachoModus == MOD_TACHO_AKTION)
    	{
    		UIUtil.setVisiblePanelContents(panel_content_bar, panel_compareBar);
    		// The action updater receives the product and service CompareBars and their Gesamt
    		// labels instead.
    		bu = new BarUpdater(compareBarProdukte, compareBarDienstleistungen, lblGesamtART, lblGesamtDL, label_mitarbeiter, modus, satznr, ut, tachoModus);
    	}
    	
    	// The updater runs on a new thread, so this method returns at once with the placeholders
    	// from resetTacho still showing.
    	Thread t = new Thread(bu);
    	t.start();
    }
    
    /**
     * Resets only the heading, the icons and the two ProgressBar labels; the CompareBars and
     * Gesamt labels of the action card keep their previous content.
     */
    public void resetTacho()
    {
    	label_icon_AMA.setIcon(themes.GetThemeColoredIcon("ICO_ZEITERFASSUNG", Color.WHITE));
    	label_icon_LMA.setIcon(themes.GetThemeColoredIcon("ICO_ZEITERFASSUNG", Color.WHITE));
    	label_mitarbeiter.setText("Loading...");
    	barAMA.setLabel("");
    	barLMA.setLabel("");
    }

    /**
     * Puts the heading at the top and a CardLayout area in the centre. Its first card, the
     * ProgressBar pair, is shown until setUmsatzTacho picks a card; the second card stacks the
     * product and service rows.
     */
    private void initComponents() {
        setBorder(new EmptyBorder(20, 20, 20, 20));
        label_mitarbeiter = new JLabel();
        barAMA = new ProgressBar();
        panel_progressbar = new JPanel();
        
        panel_content_bar = new JPanel();
        
        panel_ama = new JPanel();
        
        panel_lma = new JPanel();

        setName("Dunkel"); // NOI18N
        setLayout(new BorderLayout(5, 5));

        label_mitarbeiter.setText("jLabel1");
        add(label_mitarbeiter, BorderLayout.NORTH);

        // Replaces the jLabel1 text set above; resetTacho later replaces this caption with
        // Loading....
        label_mitarbeiter.setText("KdNr - Name");
        label_mitarbeiter.setFont(new Font("", 1, 20));

        panel_content_bar.setName("Dunkel"); // NOI18N
        add(panel_content_bar);
        panel_content_bar.setLayout(new CardLayout(0, 0));
        
        panel_content_bar.add(panel_progressbar, "name_22777378934700");
        panel_progressbar.setName("Dunkel"); // NOI18N
        panel_progressbar.setLayout(new BorderLayout(5, 5));
        
        panel_ama.setName("Dunkel"); // NOI18N
        panel_progressbar.add(panel_ama, BorderLayout.CENTER);
        panel_ama.setLayout(new BorderLayout(0, 0));
        panel_ama.add(barAMA, BorderLayout.CENTER);

        label_icon_AMA = new JLabel();
        // Width 40 reserves the icon column. The zero height is ignored because BorderLayout
        // stretches EAST components to the row height.
        label_icon_AMA.setPreferredSize(new Dimension(40, 0));
        panel_ama.add(label_icon_AMA, BorderLayout.EAST);
        label_icon_AMA.setText("");
        label_icon_AMA.setHorizontalAlignment(SwingConstants.CENTER);
        label_icon_AMA.setForeground(themes.label_foreground);
        label_icon_AMA.setText("");
        label_icon_AMA.setName("Farbschema"); // NOI18N
           
        panel_lma.setName("Dunkel"); // NOI18N
        // The LMA row sits SOUTH at its preferred height of 50, taken from barLMA's 650x50 size,
        // while the AMA row in CENTER takes the remaining height.
        panel_progressbar.add(panel_lma, BorderLayout.SOUTH);
        panel_lma.setLayout(new BorderLayout(0, 0));
        
        label_icon_LMA = new JLabel();
        label_icon_LMA.setPreferredSize(new Dimension(40, 0));
        panel_lma.add(label_icon_LMA, BorderLayout.EAST);
        label_icon_LMA.setText("");
        label_icon_LMA.setHorizontalAlignment(SwingConstants.CENTER);
        label_icon_LMA.setForeground(themes.label_foreground);
        label_icon_LMA.setText("");
        label_icon_LMA.setName("Farbschema"); // NOI18N

        barLMA = new ProgressBar();      
        barLMA.setPreferredSize(new Dimension(650, 50));
        panel_lma.add(barLMA, BorderLayout.CENTER);
        
        panel_compareBar = new JPanel();
        panel_compareBar.setName("Dunkel"); // NOI18N
        panel_content_bar.add(panel_compareBar, "name_22796557246500");
        panel_compareBar.setLayout(new BorderLayout(0, 5));
        
        panel_produkte = new JPanel();
        panel_produkte.setPreferredSize(new Dimension(10, 50));
        panel_produkte.setName("Dunkel"); // NOI18N
        panel_compareBar.add(panel_produkte, BorderLayout.CENTER);
        panel_produkte.setLayout(new BorderLayout(0, 0));
        
        compareBarProdukte = new CompareBar();
        panel_produkte.add(compareBarProdukte, BorderLayout.CENTER);
        
        lblProdukte = new JLabel("Produkte:");
        // Fixed widths of 150 for the row titles and 200 for the totals leave each CENTER
        // CompareBar the same remaining width, keeping both rows aligned.
        lblProdukte.setPreferredSize(new Dimension(150, 16));
        panel_produkte.add(lblProdukte, BorderLayout.WEST);
        lblProdukte.setFont(new Font("Dialog", Font.BOLD, 16));
        
        lblGesamtART = new JLabel("Gesamt:");
        lblGesamtART.setPreferredSize(new Dimension(200, 16));
        panel_produkte.add(lblGesamtART, BorderLayout.EAST);
        lblGesamtART.setFont(new Font("Dialog", Font.BOLD, 20));
        
        panel_dl = new JPanel();
        panel_dl.setName("Dunkel"); // NOI18N
        panel_dl.setPreferredSize(new Dimension(10, 50));
        panel_compareBar.add(panel_dl, BorderLayout.SOUTH);
        panel_dl.setLayout(new BorderLayout(0, 0));
        
        lblDienstleistungen = new JLabel("Dienstleistungen:");
        lblDienstleistungen.setPreferredSize(new Dimension(150, 16));
        panel_dl.add(lblDienstleistungen, BorderLayout.WEST);
        lblDienstleistungen.setFont(new Font("Dialog", Font.BOLD, 16));
        
        compareBarDienstleistungen = new CompareBar();
        panel_dl.add(compareBarDienstleistungen, BorderLayout.CENTER);
        
        lblGesamtDL = new JLabel("Gesamt:");
        lblGesamtDL.setPreferredSize(new Dimension(200, 16));
        panel_dl.add(lblGesamtDL, BorderLayout.EAST);
        lblGesamtDL.setFont(new Font("Dialog", Font.BOLD, 20));
    }
    private JPanel panel_ama;
    private JPanel panel_lma;
    private JPanel panel_produkte;
    private JPanel panel_dl;
    private ProgressBar barLMA;
}
