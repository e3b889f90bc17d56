/*
 * Holds the program's colour theme and icon set as static state and applies them to Swing
 * component trees. load_Icons reads the PNG files listed in ICONLIST from the class path into a
 * lookup map and the DL picker lists, and init_Icons picks the named cell and file-type icons out
 * of that map. lade_Farbschema first loads the colours of the configured scheme from the themes
 * table and then builds the icons, so icons recoloured with image_color use the loaded value; it
 * then reloads the font. Setze_Farben walks a component tree recursively, colouring each component
 * by its exact class and by marker words in its name, and attaches mouse and focus listeners that
 * swap colours and borders on hover, press and focus. The change_picture and reset_picture
 * routines recolour ARGB images pixel by pixel, and further methods read photos and thumbnails
 * from database tables as icons.
 */
package pelbeNia.Standardroutinen;

import Pictures.icons.ICONLIST;

import privalix.CBasis;
import privalix.CConfig;
import privalix.Privalix;

import pelbeNia.CellRenderer.csListBoxPictureRow;
import pelbeNia.Steuerelemente.Buttons.DLButtonIcon2;
import pelbeNia.Steuerelemente.Buttons.csDLButton;
import pelbeNia.Steuerelemente.Buttons.csDLButton_bb;
import pelbeNia.Steuerelemente.TerminGoDateTable;
import pelbeNia.Steuerelemente.csAdressTab;
import pelbeNia.Steuerelemente.csAdresseingabe_firma;
import pelbeNia.Steuerelemente.csAdresseingabe_person;
import pelbeNia.Steuerelemente.csArtikelTable;
import pelbeNia.Steuerelemente.csArtikeleingabe;
import pelbeNia.Steuerelemente.csBelegPositionen;
import pelbeNia.Steuerelemente.csCircleButton;
import pelbeNia.Steuerelemente.csCircleMobileButton;
import pelbeNia.Steuerelemente.csDLGAuswahl_bb;
import pelbeNia.Steuerelemente.csDLTable;
import pelbeNia.Steuerelemente.csErfassungenTable;
import pelbeNia.Steuerelemente.csFlatButton;
import pelbeNia.Steuerelemente.csGeburtstag;
import pelbeNia.Steuerelemente.csHoverButton;
import pelbeNia.Steuerelemente.csKassenButton;
import pelbeNia.Steuerelemente.csKeyboard;
import pelbeNia.Steuerelemente.csKeyboardTablet;
import pelbeNia.Steuerelemente.csKontaktdaten;
import pelbeNia.Steuerelemente.csMAAuswahl_bb;
import pelbeNia.Steuerelemente.csMaButton;
import pelbeNia.Steuerelemente.csMultiCombobox;
import pelbeNia.Steuerelemente.csPersonenTable;
import pelbeNia.Steuerelemente.csPersonenschluessel;
import pelbeNia.Steuerelemente.csSonstigeAuswahl;
import pelbeNia.Steuerelemente.csStandardContentPanel;
import pelbeNia.Steuerelemente.csSuchTastatur;
import pelbeNia.Steuerelemente.csTextField;
import pelbeNia.Steuerelemente.csThumbnail;
import pelbeNia.Steuerelemente.csZahlartAuswahl;
import pelbeNia.Steuerelemente.menus.csHilfsMenue;
import pelbeNia.Steuerelemente.menus.csStammdatenMenue;
import pelbeNia.Steuerelemente.menus.csStatistikMenue;
import pelbeNia.Steuerelemente.menus.csTagesMenue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.event.FocusAdapter;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JViewport;

/**
 * Klasse zum behandeln von Oberflächenbildern
 * 1. Variablen zum abrufen der Bildfarben und Behandeln der Bilder
 *
 */
public class themes{
    
    // Bildercollections
    public static java.util.HashMap<String, Icon> themeIcons = new java.util.HashMap();
    /**
     * Combo box of csListBoxPictureRow entries, one per icon file whose type part is DL;
     * load_Icons empties and refills it, so it is populated only after that call.
     */
    public static csMultiCombobox DLIconComboBox = new csMultiCombobox();
    /**
     * DLButtonIcon2 objects built from the same DL icon files as DLIconComboBox, in the same
     * order; cleared and refilled by load_Icons.
     */
    public static java.util.ArrayList<DLButtonIcon2> dlbList = new java.util.ArrayList();
    /**
     * The colour fields below start with built-in values. load_theme_from_database overwrites each
     * one whose element name it finds in the themes table, and lade_default_Farbschema resets most
     * of them.
     */
    public static Color panel_background = Color.DARK_GRAY;
    public static Color panel_background_dark = Color.DARK_GRAY;
    public static Color button_background = Color.DARK_GRAY;
    public static Color button_foreground = Color.WHITE;
    public static Color label_background = Color.DARK_GRAY;
    public static Color label_foreground = Color.WHITE;
    public static Color image_color = Color.WHITE;
    /**
     * Derived at class initialisation from image_color as declared above. Java initialises static
     * fields in text order, so moving this line above image_color would call darker() on null and
     * fail class loading.
     */
    public static Color image_color_darker = image_color.darker();
    /**
     * Derived from panel_background, not from image_color; like the line above, it depends on its
     * source being declared earlier.
     */
    public static Color image_color_brighter = panel_background.brighter();
    public static Color imageGrid_color;
    /**
     * Stays null until load_theme_from_database reads at least one row; from then on it holds
     * label_foreground unless the scheme has its own LineBorder row.
     */
    public static Color LineBorder;
    public static String Farbschema;
    /**
     * Grid and row colours: Setze_Farben uses row1_* and row2_* for components named with Grid1
     * and Grid2, and grid_* for labels marked Überschrift.
     */
    public static Color grid_background = new Color(218, 220, 227);
    public static Color grid_foreground = new Color(0, 0, 0);
    public static Color row1_background = new Color(255, 255, 255);
    public static Color row1_foreground = new Color(0, 0, 0);
    public static Color row2_background = new Color(235, 238, 243);
    public static Color row2_foreground = new Color(0, 0, 0);
    public static Color selrow_background = new Color(64, 64, 64);
    public static Color selrow_foreground = new Color(255, 255, 255);
    public static Color selrow_iconcolor = Color.WHITE;
    public static Color row_iconcolor = Color.BLACK;
    /**
     * The text_* colours apply to input fields at rest; textfocus_* replace them while a plain
     * JTextField has focus, through the listener Setze_Farben attaches.
     */
    public static Color text_foreground = Color.BLACK;
    public static Color text_background = Color.WHITE;
    public static Color textfocus_foreground = Color.BLACK;
    public static Color textfocus_background = new Color(189, 189, 190);
    /**
     * Each of these icon fields is null until init_Icons assigns it, and stays null if load_Icons
     * found no icon under the requested name.
     */
    public static Icon Cell_Button_Edit_Normal,
            Cell_Button_Edit_Active,
            Cell_Button_Edit,
            Cell_Button_Delete,
            Cell_Button_Confirm,
            Cell_Button_Rabatt,
            Cell_Button_Print,
            Cell_Button_Finish,
            Cell_Button_Info,
            Cell_Button_Copy,
            Cell_Button_Umwandeln,
            Cell_Button_Anhang,
            Cell_Button_SMS,
            Cell_Button_Email,
            Cell_Green_Connect,
            Cell_Button_Time,
            Thumb_NoPicture,
            Cell_Button_Paket,
            Cell_Button_Unlock,
            Cell_Button_Lock,
            Cell_Check,
            Cell_Uncheck,
            Cell_Sort_Up,
            Cell_Sort_Down,
            Cell_Tablet,
            Cell_Computer
                    ;
    /**
     * Evaluated once when the class is initialised; it is null when the font file cannot be
     * loaded, and init_Fonts reloads it.
     */
    public static Font BlackboxxFont = themes.getBlackboxxFont();
    /**
     * Also assigned by init_Icons and null until then.
     */
    public static Icon photo_man,
            photo_woman,
            Cell_Text,
            Cell_Datum,
            Cell_Zeit,
            Cell_Nummer,
            Cell_Betrag,
            Cell_Betrachten,
            ico_jpg,
            ico_csv,
            ico_xls,
            ico_pdf,
            ico_doc,
            ico_zip,
            ico_docx,
            ico_xlsx,
            ico_png,
            ico_txt,
            ico_datei
                    ;
    
    /**
     * Loads bluecond.ttf from the directory given by CConfig.getFontPfad(). The two are joined by
     * plain string concatenation, so that path has to end with a separator. Font.createFont yields
     * a font of size 1 point, so callers need deriveFont to get a usable size. Any failure,
     * including a missing file or a malformed font, is logged and gives null.
     */
    public static Font getBlackboxxFont(){
        Font font=null;
            try{
                File fontFile = new File(CConfig.getFontPfad()+"bluecond.ttf");
                font=Font.createFont(Font.TRUETYPE_FONT,fontFile);
            }catch(Exception ex){
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
        return font;
    }
    
    /**
     * Rebuilds the icon cache from scratch. The combo box, the map and the DL list are emptied
     * first, so repeated calls do not duplicate entries.
     */
    public static void load_Icons(){
        
        DLIconComboBox.removeAllItems();
        themeIcons.clear();
        dlbList.clear();

        try{
            Privalix.LOGGER.log(Level.INFO,"Lade icons");
            // Names come from ICONLIST. Only those ending in png are loaded, and each is looked up
            // under Pictures/icons relative to the class-path root.
            java.util.List<String> iconNames = ICONLIST.ICONS;
            for(int i=0; i<iconNames.size(); i++ ){
                String iconFileName = iconNames.get(i);
                if (!iconFileName.endsWith("png")){
                    continue;
                }
                String iconPath = "Pictures/icons/"+iconFileName;
                // A missing resource yields null, and that file is skipped without a log entry.
                URL iconRes = themes.class.getClassLoader().getResource(iconPath);
                if (iconRes!=null){
                    // Toolkit.createImage loads asynchronously; wrapping the result in ImageIcon
                    // waits for the load, so width and height are known when icons are later
                    // copied into BufferedImages.
                    java.awt.Image image = Toolkit.getDefaultToolkit().createImage(iconRes);
                    ImageIcon img = new ImageIcon(image);
                    
                    // Dateiname: <Satznr>_<Typ>#<Bezeichnung>.png
                    String imgName = iconFileName;
                    // Example: 12_DL#Schere.png splits into s = [12_DL, Schere.png] and meta =
                    // [12, DL], so satznr is 12, typ is DL and bez is Schere. A name lacking # or
                    // _ throws ArrayIndexOutOfBoundsException. The outer catch logs it, and every
                    // later file in the list is then skipped too.
                    String[] s = imgName.split("#");
                    String[] meta =s[0].split("_");
                    String satznr = meta[0];
                    String typ = meta[1];
                    // bez stops at the first dot, so Foto.klein.png gives Foto.
                    String bez = s[1].substring(0,s[1].indexOf("."));
                    // Each icon is stored twice, under its upper-cased description and under the
                    // record-number text, so GetThemeIcon can find it by either key. A later file
                    // with the same key replaces the earlier entry.
                    themeIcons.put(bez.toUpperCase(), img);
                    themeIcons.put(satznr,img);
                    // Only DL icons go into the picker lists. Integer.valueOf throws for a
                    // non-numeric record part, which ends the loop through the outer catch.
                    if(typ.equals("DL")){
                        csListBoxPictureRow lbr = new csListBoxPictureRow(Integer.valueOf(satznr),bez,img);
                        DLIconComboBox.addItem(lbr);
                        dlbList.add(new DLButtonIcon2(Integer.valueOf(satznr),bez,img));
                    }
                } 
            }
        }catch (Exception ex){
            Privalix.LOGGER.log(Level.SEVERE, null, ex); 
        }
    }
    
    /**
     * Fills the named icon fields from a freshly reloaded cache. Names match case-insensitively
     * because GetThemeIcon upper-cases them, so Grid_Edit and GRID_EDIT are the same key. The two
     * recoloured icons take image_color as it is at the moment of this call, so this method must
     * run again after a scheme change; lade_Farbschema does so after loading the colours.
     */
    public static void init_Icons(){
            //Beinhaltet alle Icons die im Programm verwendet werden
            //Tabellenicons
            load_Icons();
       
            Cell_Button_Edit            =GetThemeIcon("Grid_Edit");
            Cell_Button_Delete          =GetThemeIcon("GRID_DELETE");
            Cell_Button_Confirm         =GetThemeIcon("Grid_Confirm");
            Cell_Button_Paket           =GetThemeIcon("Grid_Paket");
            Cell_Button_Rabatt          =GetThemeIcon("Grid_Rabatt");
            Cell_Button_Unlock          =GetThemeIcon("GRID_UNLOCK");
            Cell_Button_Print           =GetThemeIcon("ICO_DRUCKEN");
            Cell_Button_Finish          =GetThemeIcon("ico_fertig");
            Cell_Button_Info            =GetThemeIcon("ICO_ZUSATZINFORMATIONEN");
            Cell_Button_Copy            =GetThemeIcon("ICO_NEU");
            Cell_Button_Umwandeln       =GetThemeIcon("ICO_KONVERTIERUNG");
            Cell_Button_Anhang          =GetThemeIcon("ico_anhang");
            Cell_Button_SMS             =GetThemeIcon("ico_sms");
            Cell_Button_Email           =GetThemeIcon("ico_email");
            Cell_Button_Lock            =GetThemeIcon("ICO_SICHERHEIT");
            Cell_Button_Time            =GetThemeIcon("ICO_ARBEITSZEITEN");
            
            Cell_Tablet                 =GetThemeIcon("ico_Tablet");
            Cell_Computer               =GetThemeIcon("ico_Computer");
        
            Cell_Check                  =GetThemeIcon("GRID_CHECK");
            Cell_Uncheck                =GetThemeIcon("GRID_UNCHECK");
        
        
            // A recoloured copy: black pixels of No_Picture become image_color, while the cached
            // original stays black.
            Thumb_NoPicture             =GetThemeColoredIcon("No_Picture");
            Cell_Text                   =GetThemeIcon("Grid_Text");
            Cell_Datum                  =GetThemeIcon("Grid_Datum");
            Cell_Zeit                   =GetThemeIcon("Grid_Zeit");
            Cell_Nummer                 =GetThemeIcon("Grid_Nummer");
            Cell_Betrag                 =GetThemeIcon("Grid_Betrag");
        
            Cell_Sort_Up                =GetThemeIcon("ico_arrow_up");
            Cell_Sort_Down              =GetThemeIcon("ico_arrow_down");

            Cell_Betrachten             =GetThemeIcon("ico_betrachten");

            photo_man                   =GetThemeIcon("ICO_FOTO_HERR");
            photo_woman                 =GetThemeIcon("ICO_FOTO_DAME");
            
            ico_jpg                     =GetThemeIcon("ICO_DAT_JPG");
            ico_xls                     =GetThemeIcon("ICO_DAT_XLS");
            ico_pdf                     =GetThemeIcon("ICO_DAT_PDF");
            ico_doc                     =GetThemeIcon("ICO_DAT_DOC");
            ico_csv                     =GetThemeIcon("ICO_DATEV");
            ico_zip                     =GetThemeIcon("ICO_DAT_ZIP");
            ico_docx                    =GetThemeIcon("ICO_DAT_DOCX");
            ico_xlsx                    =GetThemeIcon("ICO_DAT_XLSX");
            ico_png                     =GetThemeIcon("ICO_DAT_PNG");
            ico_txt                     =GetThemeIcon("ICO_DAT_TXT");
            ico_datei                   =GetThemeIcon("ICO_DAT_UNBEKANNT");
            // Fixed green, whatever the theme.
            Cell_Green_Connect          =GetThemeColoredIcon("ICO_CONNECT_WIFI",Color.GREEN);
    }
    
    /**
     * Inserts one row per call, holding the theme name, the element name and the colour's red,
     * green and blue parts; alpha is dropped. Nothing checks for an existing row, so a repeat
     * insert adds a second row. load_theme_from_database applies rows in result order, so the last
     * one read wins. SQL errors are logged and swallowed.
     */
    public static void Erstelle_Theme_Color(Color Farbe,String Theme,String Element){
        try{
            Connection con = MySQLConnection.getInstance();
            PreparedStatement ps = con.prepareStatement("Insert Into themes (theme_bezeichnung, theme_element, theme_r, theme_g, theme_b) values (?,?,?,?,?)");
            ps.setString(1, Theme);
            ps.setString(2, Element);
            ps.setInt(3, Farbe.getRed());
            ps.setInt(4, Farbe.getGreen());
            ps.setInt(5, Farbe.getBlue());
            ps.execute();
            ps.close();
        }catch(SQLException ex){
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Returns true when at least one row in themes carries the given name; the GROUP BY collapses
     * all its element rows into one. On an SQL error the result is false, the same as for an
     * absent theme.
     */
    public static boolean isTheme_vorhanden(String Theme){
        boolean wert = false;
        try{
            String sql = "SELECT\n" +
                            "	themes.theme_bezeichnung\n" +
                            "FROM\n" +
                            "	themes\n" +
                            "WHERE\n" +
                            "	themes.theme_bezeichnung = ?\n" +
                            "GROUP BY\n" +
                            "	themes.theme_bezeichnung";
            PreparedStatement ps = MySQLConnection.getInstance().prepareStatement(sql);
            ps.setString(1, Theme);
            ResultSet rs = ps.executeQuery();
            while(rs.next()){
                wert=true;
            }
            MySQLConnection.CloseRecordset(rs);
            ps.close();
        }catch(SQLException ex){
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return wert;
    }
    
    /**
     * Reads every row of the theme and assigns each colour to the static field whose name matches
     * theme_element. Unknown element names are ignored, and fields without a row keep their
     * current value. Colours are opaque because only r, g and b are stored. Changed colours reach
     * components only when Setze_Farben runs again.
     */
    public static void load_theme_from_database(String ThemeName){
        try{
            String sql = "SELECT * from themes where theme_bezeichnung = ?";
            PreparedStatement ps = MySQLConnection.getInstance().prepareStatement(sql);
            ps.setString(1, ThemeName);
            ResultSet rs = ps.executeQuery();
            while(rs.next()){
                // Color throws IllegalArgumentException for a component outside 0 to 255. That is
                // not an SQLException, so it leaves this method uncaught.
                Color c = new Color(rs.getInt("theme_r"),rs.getInt("theme_g"),rs.getInt("theme_b"));
                switch(rs.getString("theme_element")){
                    case "panel_background_dark":       panel_background_dark=c; break;
                    case "panel_background":            panel_background=c; break;
                    case "button_background":           button_background=c; break;
                    case "button_foreground":           button_foreground=c; break;
                    case "label_background":            label_background=c; break;
                    case "label_foreground":            label_foreground=c; break;
                    case "image_color":                 image_color=c; break;
                    case "image_color_darker":          image_color_darker=c; break;
                    case "image_color_brighter":        image_color_brighter=c; break;
                    case "grid_background":             grid_background=c;break;
                    case "grid_foreground":             grid_foreground=c;break;
                    case "row1_background":             row1_background=c;break;
                    case "row1_foreground":             row1_foreground=c;break;
                    case "row2_background":             row2_background=c;break;
                    case "row2_foreground":             row2_foreground=c;break;
                    case "selrow_background":           selrow_background=c;break;
                    case "selrow_foreground":           selrow_foreground=c;break;
                    case "selrow_iconcolor":            selrow_iconcolor=c;break;
                    case "row_iconcolor":               row_iconcolor=c;break;
                    case "text_background":             text_background=c;break;
                    case "text_foreground":             text_foreground=c;break;
                    case "textfocus_background":        textfocus_background=c;break;
                    case "textfocus_foreground":        textfocus_foreground=c;break;
                    case "LineBorder":                  LineBorder=c;break;
                }
                // Runs after each row. If the first row is not a LineBorder row, LineBorder takes
                // label_foreground as it stands at that point, and a later LineBorder row
                // overwrites it. With no rows LineBorder stays as before, possibly null.
                if(LineBorder==null){
                    LineBorder=label_foreground;
                }
            }
            MySQLConnection.CloseRecordset(rs);
            ps.close();
        }catch(SQLException ex){
            // A missing table or a connection error only logs a warning and leaves the current
            // colours in place.
            Privalix.LOGGER.log(Level.WARNING, null, ex);
        }
    }
    
    /**
     * Restores built-in values for most colour fields; panel_background_dark, the button colours
     * and LineBorder are left as they are. The grid colours here differ from the field
     * initialisers: grid_background becomes a brightened dark grey and grid_foreground white.
     */
    public static void lade_default_Farbschema(){
        panel_background         =Color.DARK_GRAY;
        label_background         =Color.DARK_GRAY;
        label_foreground         =Color.WHITE;
        image_color              =Color.WHITE;
        // Order matters: image_color and panel_background are set above, before the two derived
        // colours are computed from them.
        image_color_darker       =image_color.darker();
        image_color_brighter     =panel_background.brighter();
        grid_background          =Color.DARK_GRAY.brighter();
        grid_foreground          =Color.WHITE;
        row1_background          =new Color(255, 255, 255);
        row1_foreground          =new Color(0, 0, 0);
        row2_background          =new Color(235, 238, 243);
        row2_foreground          =new Color(0, 0, 0);
        selrow_background        =new Color(64, 64, 64);
        selrow_foreground        =new Color(255, 255, 255);
        selrow_iconcolor         =Color.WHITE;
        row_iconcolor            =Color.BLACK;
        text_foreground          =Color.BLACK;
        text_background          =Color.WHITE;
        textfocus_foreground     =Color.BLACK;
        textfocus_background     =new Color(189, 189, 190);
    }
    
    /**
     * Colours are loaded first, so that init_Icons recolours No_Picture with the scheme's
     * image_color rather than the previous one.
     */
    public static void lade_Farbschema(){
        // Lade das Farbschema aus der Datenbank
        load_theme_from_database(CConfig.Farbschema);
        init_Icons();
        init_Fonts();
    }
    
    /**
     * Reloads the font from disk; a failure leaves BlackboxxFont null.
     */
    public static void init_Fonts(){
        BlackboxxFont = getBlackboxxFont();
    }
    
    /**
     * Looks up the cached icon, copies it into a new ARGB image and recolours the copy, so the
     * cached icon itself is not changed. Returns null when the name is unknown. The cached icon
     * must be an ImageIcon, which holds for everything load_Icons stores.
     */
    public static Icon GetThemeColoredIcon(String bezeichnung,Color Farbe){
        Icon ICO = GetThemeIcon(bezeichnung);
        if(ICO!=null){
            ImageIcon Bild = (ImageIcon) ICO;
            java.awt.Image I = Bild.getImage();
            BufferedImage img = ImagetoBufferedImage(I);
            BufferedImage imgNew = themes.change_picture(img,Farbe);
            Icon X = new ImageIcon(imgNew);
            return X;
        }else{
            return null;
        }
    }
    
    /**
     * Uses image_color as it stands at call time.
     */
    public static Icon GetThemeColoredIcon(String bezeichnung){
        return GetThemeColoredIcon(bezeichnung,image_color);
    }
    
    /**
     * Uses the record-number key that load_Icons stores alongside the description key.
     */
    public static Icon GetThemeColoredIcon(int SatzNr) throws IOException {
        return GetThemeColoredIcon(String.valueOf(SatzNr));
    }
    
    
    /**
     * Case-insensitive by upper-casing; record-number keys are digits, which upper-casing leaves
     * unchanged. Returns null for a null or unknown name.
     */
    public static Icon GetThemeIcon(String bezeichnung){
        if(bezeichnung==null){
            return null;
        }
        Icon ICO = themeIcons.get(bezeichnung.toUpperCase());
        return ICO;
    
    }
    
    /**
     * String.valueOf(7) gives 7, so an icon file named 007_DL#... is stored under 007 and is not
     * found by the number 7.
     */
    public static Icon GetThemeIcon(int SatzNr){
        return  GetThemeIcon(String.valueOf(SatzNr));
    }
    
    /**
     * Reads the pfoto_foto column of the personen_fotos row with this record number and decodes it
     * with ImageIO. Returns null when the recordset is null, when the bytes cannot be decoded
     * (ImageIO.read returns null for an unknown format) or when an SQL error occurs.
     */
    public static Icon GetFoto( int SatzNr){
        String SQL = "Select * from personen_fotos Where Pfoto_satznr = "+SatzNr;
        ResultSet rs = MySQLConnection.GetRecordset(SQL);
        if (rs!=null){
            try{
            // Only the first row is used.
            rs.first();
            byte[] bytes = rs.getBytes("pfoto_foto");
            BufferedImage img = null;
            try{
                img = ImageIO.read(new ByteArrayInputStream(bytes));
            }catch( IOException ex){
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
            // The recordset is closed on both the null branch and the success branch.
            if (img==null){
                MySQLConnection.CloseRecordset(rs);
                return null;
            }else{
                MySQLConnection.CloseRecordset(rs);
                return new ImageIcon(img);
            }
            }catch(SQLException ex){
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
                return null;
            }

        }else{
            return null;
        }
    }
    
    /**
     * Fetches the first thumbnails row that matches the id for the current CBasis.anwid and gesch.
     * Only the id is a bound parameter; the two context values are joined into the SQL text.
     * Returns null when no row matches, when the image cannot be decoded or when an SQL error
     * occurs.
     */
    public static Icon GetThumbnail( String bezeichnung){
        String SQL = "Select * from thumbnails Where thumb_id = ? and anwid = "+CBasis.anwid+" and gesch = "+CBasis.gesch;
        try(PreparedStatement ps = MySQLConnection.getInstance().prepareStatement(SQL)) {
            ps.setString(1, bezeichnung);
            // Statement and result set are both closed by try-with-resources; the extra
            // CloseRecordset call happens before returning.
            try(ResultSet rs = ps.executeQuery()) {
                if(rs.next()){
                    byte[] bytes = rs.getBytes("thumb_picture");
                    BufferedImage img = null;
                    try{
                        img = ImageIO.read(new ByteArrayInputStream(bytes));
                    }catch( IOException ex){
                        Privalix.LOGGER.log(Level.SEVERE, null, ex);
                    }
                    MySQLConnection.CloseRecordset(rs);

                    if (img==null){
                        return null;
                    }else{
                        return new ImageIcon(img);
                    }
                }
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }   
        return null;
    }
    
    
    
    /**
     * Same lookup and same results as GetThumbnail. The statement is scrollable because the row is
     * positioned again with first() after next() has already found it.
     */
    public static Icon GetThumbnail_( String bezeichnung){
        String SQL = "Select * from thumbnails Where thumb_id = ? and anwid = "+CBasis.anwid+" and gesch = "+CBasis.gesch;
        try(PreparedStatement ps = MySQLConnection.getInstance().prepareStatement(SQL, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY)){
            ps.setString(1, bezeichnung);
            ResultSet rs = ps.executeQuery();
            // An empty result closes the recordset and returns null; the statement is closed by
            // the try block.
            if (!rs.next()){
                MySQLConnection.CloseRecordset(rs);
                return null;
            }
            try{
                rs.first();
                byte[] bytes = rs.getBytes("thumb_picture");
                BufferedImage img = null;
                try{
                    img = ImageIO.read(new ByteArrayInputStream(bytes));
                }catch( IOException ex){
                    Privalix.LOGGER.log(Level.SEVERE, null, ex);
                }
                // Closed before both returns, so a failed decode does not leave the recordset
                // open.
                MySQLConnection.CloseRecordset(rs);
                if (img==null){
                    return null;
                }else{
                    return new ImageIcon(img);
                }
            }catch( SQLException ex ){
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
                return null;
            }
        }catch(SQLException ex){
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
            return null;
        }
    }
    
    /**
     * Recursively applies the current theme colours to a component and all its descendants. The
     * branch is chosen by exact runtime class, so a subclass of JPanel or JLabel is not treated as
     * one and falls through to the final default branch. Component names act as markers tested
     * with contains: NoColor skips colouring, Dunkel picks the dark panel colour, Grid1 and Grid2
     * pick row colours, and further words add icon recolouring or listeners. Listeners are added
     * on every call, so applying it twice to the same tree registers each handler twice.
     */
    public static void Setze_Farben(Component current){
        
        // Class.equals matches only the exact class, unlike instanceof.
        Class compClass = current.getClass();
        
        if(compClass.equals(csBelegPositionen.class)){
            int i=0;
        }
        /*
        Panel
        */
        if (compClass.equals(JPanel.class)){
            JPanel jp = (JPanel) current;
            String name = jp.getName();
            // An unnamed JPanel gets panel_background. Named ones are checked in the order Dunkel,
            // Grid1, Grid2, so a name holding both Dunkel and Grid1 ends up dark.
            if (name != null ){
                if(!name.contains("NoColor")){
                    if (name.contains("Dunkel")){
                        current.setBackground(panel_background_dark);
                    }else{
                        if (name.contains("Grid1")){
                            current.setForeground(row1_foreground);
                            current.setBackground(row1_background);
                        }else{
                            if (name.contains("Grid2")){
                                current.setForeground(row2_foreground);
                                current.setBackground(row2_background);
                            }else{
                                current.setBackground(panel_background);
                            }
                        }
                    }
                }
                // Checked even for NoColor panels, so a panel named NoColorButton keeps its
                // colours but still reacts to the mouse through panel_pressed and the other panel
                // handlers.
                if(name.contains("Button")){
                    jp.addMouseListener(new MouseAdapter(){
                        @Override
                        public void mousePressed(MouseEvent evt) { 
                            themes.panel_pressed(evt); 
                        }
                        @Override
                        public void mouseReleased( MouseEvent evt){ 
                            themes.panel_Released(evt); 
                        }
                        @Override
                        public void mouseEntered(MouseEvent evt){ 
                            themes.panel_hover_on(evt); 
                        }
                        @Override
                        public void mouseExited(MouseEvent evt){ 
                            themes.panel_hover_off(evt); 
                        }
                    });
                }
            }else{
                current.setBackground(panel_background);
            }
        /*
        Viewport
        */
        }else if(compClass.equals(JViewport.class)){
            JViewport vp = (JViewport) current;
            // The viewport takes its NoColor marker from its parent's name; a viewport without a
            // parent would throw here.
            String name = vp.getParent().getName();
            if ( name != null ){
                if(!name.contains("NoColor")){
                    vp.setBackground(panel_background);
                }
            }else{
                vp.setBackground(panel_background);
            }
            // The border is removed in every case, coloured or not.
            vp.setBorder(null);
        /*
        Tabbedpane
        */
        } else if ( compClass.equals(JTabbedPane.class)){
            JTabbedPane tp = (JTabbedPane)  current;
            if (tp.getName()!=null){
                if(!tp.getName().contains("NoColor")){
                    tp.setBackground(panel_background);
                }
            }else{
                tp.setBackground(panel_background);
            }
        /*
        Suchtastatur
        */  
        }else if(compClass.equals(csSuchTastatur.class)){
            current.setBackground(panel_background);
        /*
        Keyboard
        */
        }else if(compClass.equals(csKeyboard.class)|
                 compClass.equals(csKeyboardTablet.class)){ 
            current.setBackground(panel_background);
        /*
        Adresstabs
        */
        }else if (compClass.equals(csAdressTab.class)){
            current.setBackground(panel_background);
        /*
        Datumsbereich
        */
        }else if(compClass.equals(com.toedter.calendar.JCalendar.class)){
            com.toedter.calendar.JCalendar st =(com.toedter.calendar.JCalendar ) current;
            // Hides the calendar's decoration borders so the panel colour shows through.
            st.setDecorationBordersVisible(false);
            current.setBackground(panel_background);
            /*
            Datumsbereich JCalendar()
            */
        } else if(compClass.equals(com.toedter.calendar.JDayChooser.class)){
            current.setBackground(panel_background);
            /*
            Datumsbereich JCalendar Buttons()
            */
        } else if(compClass.toString().equalsIgnoreCase("class com.toedter.calendar.JDayChooser$DecoratorButton")){
            current.setBackground(themes.panel_background);
            current.setForeground(themes.label_foreground);
        } else if(compClass.toString().equalsIgnoreCase("class com.toedter.calendar.JDayChooser$1")){
            current.setBackground(themes.panel_background);
            current.setForeground(themes.label_foreground);
        } else if(compClass.toString().equalsIgnoreCase("class com.toedter.calendar.JDateChooser$1")){
            current.setBackground(themes.panel_background);
            current.setForeground(themes.label_foreground);
            /*
            JDateChooser
            */
        } else if(compClass.equals(com.toedter.calendar.JDateChooser.class)){
            current.setBackground(panel_background);
        /*
        Kontaktdaten(Telefon, Fax...)
        */
        } else if(compClass.equals(csKontaktdaten.class)){
            current.setBackground(panel_background);
        /*
        RadioButton
        */
        }else if ( compClass.equals(JRadioButton.class)){
            current.setBackground(panel_background);
            current.setForeground(label_foreground);
        /*
        csPersonenTable
        */ 
        }else if(compClass.equals(csPersonenTable.class)|
                 compClass.equals(csArtikelTable.class)|
                 compClass.equals(csDLTable.class)){
            current.setBackground(panel_background);
        /*
        csArtikeleingabe 
        */
        }else if(compClass.equals(csArtikeleingabe.class)){
            current.setBackground(panel_background);
        /*
        csAuswahl_Datenlistgruppe
        */
        }else if(compClass.equals(csDLGAuswahl_bb.class)){
            current.setBackground(panel_background);
        /*
        csSonstigeAuswahl
        */
        }else if(compClass.equals(csSonstigeAuswahl.class)){
            current.setBackground(panel_background);
        /*
        csPersonenschluessel
        */
        }else if(compClass.equals(csPersonenschluessel.class)){ 
            current.setBackground(panel_background);
        /*
        Geburtstagsabfrage
        */    
        }else if(compClass.equals(csGeburtstag.class)){
            current.setBackground(panel_background);
        /*
        Stammdaten Menue
        */    
        }else if(compClass.equals(csStammdatenMenue.class)){
            current.setBackground(panel_background);
        /*
        Tagesmenue Menue
        */
        }else if(compClass.equals(csTagesMenue.class)){
            current.setBackground(panel_background);
        /*
        Hilfsmenue
        */
        }else if(compClass.equals(csHilfsMenue.class)){
            current.setBackground(panel_background);
        /*
        Statistikmenu
        */    
        }else if(compClass.equals(csStatistikMenue.class)){
            current.setBackground(panel_background);
        /*
        csThumbnail
        */
        }else if(compClass.equals(csThumbnail.class)){
            current.setBackground(panel_background);
        /*
        csZahlartAuswahl
        */
        }else if(compClass.equals(csZahlartAuswahl.class)){
            current.setBackground(panel_background);
        /*
        CircleButton
        */
        }else if(compClass.equals(csCircleButton.class)|
                 compClass.equals(csCircleMobileButton.class)|
                 compClass.toString().contains("Buttons.csButton")|
                 /*
                GenericEckigeButtons
                */
                 compClass.equals(JToggleButton.class)|
                 compClass.equals(JButton.class)|
                 compClass.equals(csFlatButton.class)|
                 compClass.equals(csMaButton.class)|
                 compClass.equals(csDLButton.class)|
                 compClass.equals(csDLButton_bb.class)|
                 compClass.equals(csHoverButton.class)){
            current.setForeground(button_foreground);
            current.setBackground(button_background);
        /*
        csStandardContentPanel
        */
        }else if(compClass.equals(csStandardContentPanel.class)){
            // Same Dunkel and NoColor rules as the JPanel branch, but without Grid handling or
            // listeners.
            csStandardContentPanel hb = (csStandardContentPanel) current;
            String Name = hb.getName();
            if(Name!=null){
                if(!Name.contains("NoColor")){
                    if(Name.contains("Dunkel")){
                        current.setBackground(panel_background_dark);
                    }else{
                        current.setBackground(panel_background);
                    }
                }
            }else{
                current.setBackground(panel_background);
            }
        /*
        MAAuswahl
        */
        }else if(compClass.equals(csMAAuswahl_bb.class)){ 
            current.setBackground(panel_background);
        /*
        Erfassungstabelle
        */
        }else if(compClass.equals(csErfassungenTable.class)|
                 compClass.equals(TerminGoDateTable.class)){
            current.setBackground(panel_background);
        /*
        csKassenButton
        */
        }else if(compClass.equals(csKassenButton.class)){
            if(current.getName()==null){
                current.setBackground(panel_background);
            }else{
                // NoColor leaves a csKassenButton with its own background. Buttons of this class
                // get panel_background here, unlike those in the button branch above.
                if (current.getName().contains("NoColor")){
                    
                }else{
                    current.setBackground(panel_background);
                }
            }
        /*
        Adresseingabedialog
        */
        }else if(compClass.equals(csAdresseingabe_firma.class)|
                 compClass.equals(csAdresseingabe_person.class)){
            current.setBackground(panel_background);
        /*
        Adresse Tab
        */
        }else if(compClass.equals(csAdressTab.class)){
            current.setBackground(panel_background);
        /*
        ScrollPane
        */
        }else if(compClass.equals(JScrollPane.class)){
            JScrollPane vp = (JScrollPane) current;
            if (vp.getName() != null ){
                if(!vp.getName().contains("NoColor")){
                    vp.setBackground(panel_background);
                }
           }else{
                vp.getVerticalScrollBar().setBackground(Color.red);
                vp.getHorizontalScrollBar().setBackground(Color.green);
                vp.setBackground(panel_background);
           }
           
        /*
        CheckBox
        */
        }else if(compClass.equals(JCheckBox.class)){
            
            current.setForeground(label_foreground);
            current.setBackground(panel_background);
        /*
        JTextArea
        */
        }else if (compClass.equals(JTextArea.class)){
            // An unnamed JTextArea is left as it is, whereas most other branches colour unnamed
            // components.
            String Name = current.getName();
            if (Name!= null){
                if(!Name.contains("NoColor")){
                    current.setBackground(label_background);
                    current.setForeground(label_foreground); 
                }
            }
        /*
        Label
        */
        }else if(compClass.equals(JLabel.class)){
            // The tests below are independent ifs, so later markers override earlier colours: a
            // name with both Grid1 and Grid2 ends with the row2 colours.
            JLabel label = (JLabel) current;
            String Name = label.getName();
            if(Name!=null){
                if(!Name.contains("NoColor")){
                    label.setBackground(label_background);
                    label.setForeground(label_foreground);
                }
                // Recolours the label's icon from black to the theme's image colour:
                // image_color_darker for Darker, image_color_brighter for Brighter, image_color
                // otherwise. The icon must be an ImageIcon, and the recoloured copy replaces it on
                // the label.
                if(Name.contains("Farbschema")){
                    if (label.getIcon()!=null){
                        ImageIcon icon = (ImageIcon) label.getIcon();
                        java.awt.Image I = icon.getImage();
                        BufferedImage img = ImagetoBufferedImage(I);
                        if(Name.contains("Darker")){
                            BufferedImage Neu = themes.change_picture(img,themes.image_color_darker);
                            Icon X = new ImageIcon(Neu);
                            label.setIcon(X);
                        }else{
                            if(Name.contains("Brighter")){
                                BufferedImage Neu = themes.change_picture(img,themes.image_color_brighter);
                                Icon X = new ImageIcon(Neu);
                                label.setIcon(X);
                            }else{
                                // The one-argument change_picture reads image_color itself and has
                                // no shortcut for a black target.
                                BufferedImage Neu = themes.change_picture(img);
                                Icon X = new ImageIcon(Neu);
                                label.setIcon(X);
                            }
                        }
                    }
                }
                if(Name.contains("Überschrift")){
                    label.setForeground(grid_foreground);
                    label.setBackground(grid_background);
                }
                if(Name.contains("Grid1")){
                    label.setForeground(row1_foreground);
                    label.setBackground(row1_background);
                }
                if(Name.contains("Grid2")){
                    label.setForeground(row2_foreground);
                    label.setBackground(row2_background);
                }
                // Labels marked hover get the label_* handlers below. Those read getName() without
                // a null check, which holds here because only named labels reach this point.
                if(Name.contains("hover")){
                    // Keyboard hover labels are made opaque so that the button colours set here
                    // are actually painted.
                    if(Name.contains("Keyboard")){
                        label.setOpaque(true);
                        label.setBackground(button_background);
                        label.setForeground(button_foreground);
                        label.setBorder(null);
                    }
                    label.addMouseListener(new MouseAdapter(){
                        @Override
                        public void mousePressed(MouseEvent evt) { 
                            themes.label_pressed(evt); 
                        }
                        @Override
                        public void mouseReleased( MouseEvent evt){ 
                            themes.label_Released(evt); 
                        }
                        @Override
                        public void mouseEntered(MouseEvent evt){ 
                            themes.label_hover_on(evt); 
                        }
                        @Override
                        public void mouseExited(MouseEvent evt){ 
                            themes.label_hover_off(evt); 
                        }
                    });
                }
                // MAAuswahl labels pass their mouse effects on to the component set with
                // setLabelFor, which must be a named JPanel; see malabel_pressed.
                if(Name.contains("MAAuswahl")){
                    label.addMouseListener(new MouseAdapter(){
                        @Override
                        public void mousePressed(MouseEvent evt) { 
                            themes.malabel_pressed(evt); 
                        }
                        @Override
                        public void mouseReleased( MouseEvent evt){ 
                            themes.malabel_Released(evt); 
                        }
                        @Override
                        public void mouseEntered(MouseEvent evt){ 
                            themes.malabel_hover_on(evt); 
                        }
                        @Override
                        public void mouseExited(MouseEvent evt){ 
                            themes.malabel_hover_off(evt); 
                        }
                    });
                }
            }else{
                label.setBackground(label_background);
                label.setForeground(label_foreground);
            }
        /*
        Combo box
        */            
        }else if(compClass.equals(JComboBox.class)|
                 compClass.equals(csMultiCombobox.class)){
            // JComboBox and csMultiCombobox are both cast to JComboBox, and the box background
            // uses the text colour.
            JComboBox jc = (JComboBox) current;
            jc.getEditor().getEditorComponent().setForeground(Color.CYAN);  
            jc.getEditor().getEditorComponent().setBackground(Color.YELLOW);
            jc.setBackground(text_background);
        /*
        Passwordfeld
        */
        }else if(compClass.equals(JPasswordField.class)){
            current.setBackground(text_background);
            current.setForeground(text_foreground);
        /*
         TextField
         */
        }else if(compClass.equals(csTextField.class)){
            // The base text colours are set first, then Grid1, Grid2 and Linieneingabe override
            // them in that order.
            csTextField tf = (csTextField) current;
            current.setBackground(text_background);
            current.setForeground(text_foreground);
            String Name = current.getName();
            if(Name!=null){
                if (Name.contains("Grid1")){
                    current.setForeground(row1_foreground);
                    current.setBackground(row1_background);
                }
                if (Name.contains("Grid2")){
                    current.setForeground(row2_foreground);
                    current.setBackground(row2_background);
                }
                if (Name.contains("Linieneingabe")){
                    current.setForeground(label_foreground);
                    current.setBackground(panel_background);
                    // Linieneingabe draws only a 1-pixel bottom line in the label colour, with 5
                    // pixels of left padding, giving an underline-style field.
                    tf.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, label_foreground), BorderFactory.createEmptyBorder(1,5,1,1)));
                }
            }
        /*
         TextField
        */
        }else if(compClass.equals(JTextField.class)){
            // Only a plain JTextField gets the focus listener; csTextField does not.
            current.setBackground(text_background);
            current.setForeground(text_foreground);
            current.addFocusListener(new FocusAdapter(){
                        @Override
                        public void focusGained(java.awt.event.FocusEvent evt){
                            themes.textfield_focus_on(evt);
                        }
                        @Override
                        public void focusLost(java.awt.event.FocusEvent evt){
                            themes.textfield_focus_off(evt);
                        }
                    });
        /*
        Sonstige
        */    
        } else{
            // Fallback for every other class, including subclasses of the types above: NoColor and
            // Dunkel apply as for panels, without Grid handling or listeners.
            String name = current.getName();
            if ( name != null ){
                if(!name.contains("NoColor")){
                    if (name.contains("Dunkel")){
                        current.setBackground(panel_background_dark);
                    }else{
                        current.setBackground(panel_background);
                    }
                }
            }else{
                current.setBackground(panel_background);
            }
        }
        boolean exclude = false;
        // Recursion runs after the component's own colouring and for every Container. In Swing
        // that includes JComponents such as labels and buttons, so their child components are
        // visited too.
        if (current instanceof Container && !exclude) {
            // Rekursiver Aufruf
            Container cont = (Container) current;
            for (Component current2 : cont.getComponents()) {
                Setze_Farben(current2);
            }
        }
    }
    
    /**
     * Swaps in the focus colours and selects all text, so typing replaces the old value. The
     * component must be a JTextField, which holds because only that branch attaches this listener.
     */
    private static void textfield_focus_on(java.awt.event.FocusEvent evt){
        evt.getComponent().setBackground(textfocus_background);
        evt.getComponent().setForeground(textfocus_foreground);
        JTextField JT = (JTextField) evt.getComponent();
        JT.setSelectionStart(0);
        JT.setSelectionEnd(JT.getText().length());
        
    }
    
    /**
     * Restores the text_* colours as they are now, not whatever colours the field had before it
     * gained focus.
     */
    private static void textfield_focus_off(java.awt.event.FocusEvent evt){
        evt.getComponent().setBackground(text_background);
        evt.getComponent().setForeground(text_foreground);
    }
    
    /**
     * Keyboard labels brighten while pressed; labels with Buttons in the name get a 2-pixel black
     * shadow on the bottom and right. Disabled labels are left unchanged.
     */
    private static void label_pressed(MouseEvent evt){
        JLabel label = (JLabel)evt.getComponent();
        if (label.isEnabled()){
            if (label.getName().contains("Keyboard")){
                label.setBackground(button_background.brighter());
                }else{
                    if (label.getName().contains("Buttons")){
                        label.setBorder(BorderFactory.createMatteBorder(0, 0, 2, 2, new Color(0,0,0)));
                    }
            }
        }
    }
    
    /**
     * Only Keyboard labels are restored here; the Buttons border from label_pressed stays until
     * the mouse leaves and label_hover_off runs.
     */
    private static void label_Released (MouseEvent evt){
        JLabel label = (JLabel)evt.getComponent();
        if (label.isEnabled()){
            if (label.getName().contains("Keyboard")){
                label.setBackground(button_background);
            }  
        }
    }
    
    /**
     * Keyboard labels darken, Buttons labels get a 2-pixel black frame, and any other hover label
     * gets a soft bevel border of type 1, which is BevelBorder.LOWERED.
     */
    private static void label_hover_on( MouseEvent evt){
        JLabel label = (JLabel)evt.getComponent();
        if(label.isEnabled()){
            if (label.getName().contains("Keyboard")){
                label.setOpaque(true);
                label.setBackground(button_background.darker());
            }else{
                if(label.getName().contains("Buttons")){
                    label.setBorder(BorderFactory.createMatteBorder(2, 2, 2, 2, new Color(0,0,0)));
                }else{
                    label.setBorder( new javax.swing.border.SoftBevelBorder(1));
                }
            }
        }
    }
    
    /**
     * Runs even for disabled labels, so a label disabled while hovered is still reset. Buttons
     * labels return to an etched border of type 1, which is EtchedBorder.LOWERED; other labels
     * lose their border.
     */
    private static void label_hover_off( MouseEvent evt){
        JLabel label = (JLabel)evt.getComponent();
        if (label.getName().contains("Keyboard")){
            label.setOpaque(true);
            label.setBackground(button_background);
        }else{
            if (label.getName().contains("Buttons")){
                label.setBorder(BorderFactory.createEtchedBorder(1));
            }else{
                label.setBorder(null);
            }
        }
    }
    
    /**
     * Applies the press effect to the component the label points to through setLabelFor; a null or
     * non-JPanel target throws here. Bevel type 1 is lowered.
     */
    private static void malabel_pressed(MouseEvent evt){
        JLabel label = (JLabel)evt.getComponent();
        JPanel JP =(JPanel)label.getLabelFor();
        if (JP.isEnabled()){
            if(JP.getName().contains("Button")){
                JP.setBorder(BorderFactory.createBevelBorder(1));
            }
        }
    }
    
    /**
     * Restores a raised bevel, type 0.
     */
    private static void malabel_Released(MouseEvent evt){
        JLabel label = (JLabel)evt.getComponent();
        JPanel JP =(JPanel)label.getLabelFor();
        if (JP.isEnabled()){
            if(JP.getName().contains("Button")) {
                JP.setBorder(BorderFactory.createBevelBorder(0));
            }
        }
    }

    /**
     * Keyboard panels darken, based on label_background; this differs from panel_hover_on, which
     * gives Keyboard panels a border instead.
     */
    private static void malabel_hover_on(MouseEvent evt){
        JLabel label = (JLabel)evt.getComponent();
        JPanel JP =(JPanel)label.getLabelFor();
        if (JP.isEnabled()){
            if(JP.getName().contains("Keyboard")){
                JP.setBackground(label_background.darker());
            }else{
                if(JP.getName().contains("Button")){
                    JP.setBorder(BorderFactory.createMatteBorder(2, 2, 2, 2, new Color(0,0,0)));
                }else{
                    JP.setBorder( new javax.swing.border.SoftBevelBorder(1));
                }
            }
        }
    }
    
    /**
     * No enabled check; Button panels return to a raised bevel, other panels lose their border.
     */
    private static void malabel_hover_off( MouseEvent evt){
        JLabel label = (JLabel)evt.getComponent();
        JPanel JP =(JPanel)label.getLabelFor();
        if(JP.getName().contains("Button")){
            JP.setBorder(BorderFactory.createBevelBorder(0));
        }else{
            JP.setBorder(null);
        }
    }

    /**
     * Handler for JPanels whose name contains Button, attached in Setze_Farben; the panel is drawn
     * lowered while pressed.
     */
    private static void panel_pressed(MouseEvent evt){
        JPanel JP = (JPanel)evt.getComponent();
        if (JP.isEnabled()){
            if(JP.getName().contains("Button")){
                JP.setBorder(BorderFactory.createBevelBorder(1));
            }
        }
    }
    
    /**
     * Raises the bevel again on release, for enabled panels only.
     */
    private static void panel_Released(MouseEvent evt){
        JPanel JP = (JPanel)evt.getComponent();
        if( JP.isEnabled()){
            if (JP.getName().contains("Button")){
                JP.setBorder(BorderFactory.createBevelBorder(0));
            }
        }
    }

    /**
     * Keyboard panels get a raised etched border, Button panels a 2-pixel black frame, and any
     * other panel a lowered soft bevel. A name holding both Keyboard and Button takes the etched
     * branch, because it is tested first.
     */
    private static void panel_hover_on(MouseEvent evt){

        JPanel JP = (JPanel)evt.getComponent();
        if (JP.isEnabled()){
        if(JP.getName().contains("Keyboard")){
            JP.setBorder(BorderFactory.createEtchedBorder(0));
        }else{
            if(JP.getName().contains("Button")){
                JP.setBorder(BorderFactory.createMatteBorder(2, 2, 2, 2, new Color(0,0,0)));
            }else{
                JP.setBorder( new javax.swing.border.SoftBevelBorder(1));
            }
        }
        }
        
    }
    
    /**
     * No enabled check; restores the raised bevel for Button panels.
     */
    private static void panel_hover_off(MouseEvent evt){
        JPanel JP = (JPanel)evt.getComponent();
        if(JP.getName().contains("Button")){
            JP.setBorder(BorderFactory.createBevelBorder(0));
        }else{
            JP.setBorder(null);
        }
    }
        
    /**
     * Recolours the image in place with image_color and returns the same object. Opaque black,
     * whose ARGB value -16777216 equals b, becomes the target colour. The value 0, fully
     * transparent black, is kept. Any other pixel becomes r minus (b minus f), computed in 32-bit
     * int arithmetic.
     */
    private static BufferedImage change_picture(BufferedImage image){
        int b = Color.BLACK.getRGB();
        int r = image_color.getRGB();
        for(int i=0;i<image.getWidth();i++){
            for(int j=0;j<image.getHeight();j++){
                int f = image.getRGB(i, j);
                switch (f) {
                    case -16777216:
                        image.setRGB(i, j, r);
                        break;
                    case 0:
                        // Writes the value back unchanged, so fully transparent pixels stay
                        // transparent.
                        image.setRGB(i, j, f);
                        break;
                    default:
                        // Example with image_color white: a half-transparent black pixel
                        // 0x80000000 gives diff 0x7F000000, and 0xFFFFFFFF minus that is
                        // 0x80FFFFFF, the target colour at the same alpha. The subtraction acts on
                        // the packed int, so this clean carry-over of alpha holds for pixels whose
                        // colour bits are zero.
                        int diff = b-f; 
                        image.setRGB(i, j, r-diff);
                        break;
                }
            }
        }
        return image;
    }
    
    /**
     * Same pixel rule as the one-argument version, but with a given colour. When the target is
     * opaque black nothing would change, so the image is returned untouched without running the
     * pixel loop.
     */
    private static BufferedImage change_picture(BufferedImage image,Color Farbe){
        int b = Color.BLACK.getRGB();
        int r = Farbe.getRGB();
        if(b==r){
            return image;
        }else{
            for(int i=0;i<image.getWidth();i++){
                for(int j=0;j<image.getHeight();j++){
                    int f = image.getRGB(i, j);
                    switch (f) {
                        case -16777216:
                            image.setRGB(i, j, r);
                            break;
                        case 0:
                            image.setRGB(i, j, f);
                            break;
                        default:
                            int diff = b-f; 
                            image.setRGB(i, j, r-diff);
                            break;
                    }
                }
            }
        }
        return image;
    }
    
    /**
     * Maps recoloured pixels back towards black: pixels equal to image_color become opaque black,
     * 0 stays, and others become black minus (image_color minus f). It undoes change_picture only
     * while image_color is still the colour the icon was painted with.
     */
    private static BufferedImage reset_picture(BufferedImage image){
        int b = image_color.getRGB();
        int r = Color.BLACK.getRGB();
        int z = image_color.getRGB();
        for(int i=0;i<image.getWidth();i++) {
            for(int j=0;j<image.getHeight();j++){
                
                int f = image.getRGB(i, j);
                if (f==0){
                    image.setRGB(i, j, f);
                }else{
                    if (f==z){
                        image.setRGB(i, j, r);
                    }else{
                        // Example with image_color white: 0x80FFFFFF gives diff 0x7F000000, and
                        // 0xFF000000 minus 0x7F000000 is 0x80000000, half-transparent black again.
                        int diff = b-f; 
                        image.setRGB(i, j, r-diff);
                    }
                }
            }
        }
        return image;
    }
    
    /**
     * Walks the tree and turns the icons of Farbschema-marked JLabels back to black with
     * reset_picture, so that a new image_color can later be applied to them. It descends only into
     * exact JPanel, JViewport and JScrollPane instances, so labels inside other containers are not
     * reached. blanks grows by two spaces per level and is passed down.
     */
    public static void Reset_Icons(Component current,String blanks){
        Class compClass = current.getClass();

        if (compClass.equals(JPanel.class)){
            JPanel jp = (JPanel) current;
            for (Component current2 : jp.getComponents() ){
                Reset_Icons(current2,blanks+"  ");
            }
        } else if(compClass.equals(JViewport.class)){
            JViewport vp = (JViewport) current;
            for (Component current2 : vp.getComponents() ){
                Reset_Icons(current2,blanks+"  ");
            }
        } else if(compClass.equals(JScrollPane.class)){
            JScrollPane vp = (JScrollPane) current;
            for (Component current2 : vp.getComponents() ){
                Reset_Icons(current2,blanks+"  ");
            }
        } else if (compClass.equals(JScrollPane.class)){
            JScrollPane OBJ = (JScrollPane) current;
            for (Component current2 : OBJ.getComponents() ){
                Reset_Icons(current2,blanks+"  ");
            }
        } else if (compClass.equals(JLabel.class)){
            JLabel label = (JLabel) current;
            String Name = label.getName();
            if(Name!=null){
                if (Name.contains("Farbschema")){
                    if (label.getIcon()!=null){
                        ImageIcon icon = (ImageIcon) label.getIcon();
                        java.awt.Image I = icon.getImage();
                        BufferedImage img = ImagetoBufferedImage(I);
                        BufferedImage Neu = themes.reset_picture(img);
                        Icon X = new ImageIcon(Neu);
                        label.setIcon(X);
                    }
                }
            }
        }
    }
    
    
    /**
     * Returns a recoloured copy in image_color; the given icon must be a non-null ImageIcon and is
     * not modified.
     */
    public static Icon getColoredIcon(Icon icon){
        ImageIcon Bild = (ImageIcon) icon;
        java.awt.Image I = Bild.getImage();
        BufferedImage img = ImagetoBufferedImage(I);
        BufferedImage Neu = themes.change_picture(img,image_color);
        Icon X = new ImageIcon(Neu);
        return X;
    }

    /**
     * Recolours a copy of the label's current icon and sets it on the label; a label without an
     * icon is left alone.
     */
    public static void set_icon_label(JLabel label,Color Farbe){
        if (label.getIcon()!=null){
            ImageIcon icon = (ImageIcon) label.getIcon();
            java.awt.Image I = icon.getImage();
            BufferedImage img = ImagetoBufferedImage(I);
            BufferedImage Neu = themes.change_picture(img,Farbe);
            Icon X = new ImageIcon(Neu);
            label.setIcon(X);
        }
    }

    /**
     * The Icon must be an ImageIcon; the result is a new ARGB copy of its image.
     */
    public static BufferedImage IconToBufferedImage(Icon i)
    {
        ImageIcon icon = (ImageIcon) i;
        java.awt.Image I = icon.getImage();
        BufferedImage img = ImagetoBufferedImage(I);
        return img;
    }

    
    /**
     * Copies any AWT image into a new TYPE_INT_ARGB image, so later pixel edits never touch the
     * source and getRGB returns packed alpha, red, green and blue. The source must be fully
     * loaded: getWidth(null) returns -1 for an image still loading, and BufferedImage rejects that
     * size.
     */
    public static BufferedImage ImagetoBufferedImage(java.awt.Image img)
    {
        // Create a buffered image with transparency
        
        BufferedImage bimage = new BufferedImage(img.getWidth(null), img.getHeight(null), BufferedImage.TYPE_INT_ARGB);
        // Draw the image on to the buffered image
        
        Graphics2D bGr = bimage.createGraphics();
        // A null observer suffices because the source is already loaded; the graphics object is
        // disposed to release its resources.
        bGr.drawImage(img, 0, 0, null);
        bGr.dispose();
        // Return the buffered image
        
        return bimage;
    }
}
