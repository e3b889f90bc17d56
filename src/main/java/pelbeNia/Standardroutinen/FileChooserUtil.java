package pelbeNia.Standardroutinen;

import privalix.Privalix;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * One JFileChooser is shared as a static field. Show_SaveFileDialog and Show_OpenFileDialog
 * replace it with a fresh one. Verzeichnis_auswaehlen and Show_DownloadSaveFileDialog reuse
 * whatever the last call left, including its filters. Show_DownloadSaveFileDialog sets file
 * selection and the all-files filter again.
 */
public class FileChooserUtil {
    
    public static JFileChooser chooser = new JFileChooser();
    public static String LastFilePath = "";
    
    /**
     * Methode zur Auswahl eines Verzeichnisses
     * @param Pfad -> mit welchem Pfad starten
     * @return String mit Verzeichnis
     */
    public static String Verzeichnis_auswaehlen(String Pfad)
    {
        // Pfad must not be null, because new File(null) throws a NullPointerException.
        chooser.setCurrentDirectory(new File(Pfad));
        chooser.setDialogTitle("Bitte wählen Sie einen Ordner aus");
        // This mode stays on the shared chooser until a later call sets another one.
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        chooser.setSelectedFile(new File(Pfad));
        chooser.setAcceptAllFileFilterUsed(false);

        if (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
          Privalix.LOGGER.info("getCurrentDirectory(): " + chooser.getCurrentDirectory());
          Privalix.LOGGER.info("getSelectedFile() : " + chooser.getSelectedFile());
        } else {
          Privalix.LOGGER.info("No Selection ");
          }
        // The selected file is read whatever button closed the dialog. On cancel the caller gets
        // the chooser's current selection, which starts as Pfad.
        return chooser.getSelectedFile().toString();
    }
    
    
    /**
     * Methode zum anzeigen des SaveFileDialogs
     * @param Pfad Zielverzeichnis wo die Datei gespeichert werden soll.
     * @param Extensions Muss in etwa der Extension entsprechen (CSV, Anhang, Bonreport)
     * @param Title Titel des Dialogfeldes
     * @return String mit Pfad der Zieldatei
     */
    public static String Show_SaveFileDialog(String Pfad, String Extensions, String Title)
    {
        // An empty DateiName means no file name is preset.
        return Show_SaveFileDialog(Pfad, Extensions, Title, "");
    }
    public static String Show_SaveFileDialog(String Pfad, String Extensions, String Title, String DateiName)
    {
        // The focused window becomes the dialog parent. If no window of the application has focus
        // this is null and the dialog is centred on the screen.
        Component C = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow();
        String Temp = "";
        chooser = new JFileChooser();
        chooser.setCurrentDirectory(new File(Pfad));
        chooser.setDialogTitle(Title);
        FileNameExtensionFilter filter;
        // Extensions must not be null, because a switch on a null String throws. An unknown value
        // leaves the default all-files filter of the new chooser.
        switch (Extensions) {
            case "DATEV":
                chooser.resetChoosableFileFilters();
                filter = new FileNameExtensionFilter("DATEV-Export", "CSV");
                chooser.setFileFilter(filter);
                break;
            case "CSV":
                chooser.resetChoosableFileFilters();
                filter = new FileNameExtensionFilter("CSV-Export", "CSV");
                chooser.setFileFilter(filter);
                break;
            case "ANHANG":
                chooser.resetChoosableFileFilters();
                filter = new FileNameExtensionFilter("Dateianhänge", "JPG","JPEG","PDF","DOC","DOCX");
                chooser.setFileFilter(filter);
                break;
            case "BONREPORT":
                chooser.resetChoosableFileFilters();
                filter = new FileNameExtensionFilter("Privalix Report", "jrxml");
                chooser.setFileFilter(filter);
                break;
        }
        //Wenn ein Dateiname übergeben wurde, setze diesen als vorgabe
        if(!DateiName.isEmpty()) {
            // The "/" separator also works on Windows, e.g. directory C:\Daten with "export.csv"
            // gives C:\Daten/export.csv.
            File Datei = new File(chooser.getCurrentDirectory().getAbsolutePath() + "/" + DateiName);
            chooser.setSelectedFile(Datei);
        }
        
        // An empty string is returned on cancel.
        if (chooser.showSaveDialog(C) == JFileChooser.APPROVE_OPTION) {
            Temp = chooser.getSelectedFile().toString();
        } 
        
        return Temp;
    }
    
/**
     * Methode zum anzeigen des File-SaveDialogs, welche anstelle die Zieldatei wechzuschreiebn die ausgewälte Datei zurück gibt
     * @param Pfad Zielverzeichnis wo die Datei gespeichert werden soll.
     * @param Extensions Muss in etwa der Extension entsprechen (CSV, Anhang, Bonreport)
     * @param Title Titel des Dialogfeldes
     * @return ausgewählte Zieldatei oder null
     */
    public static File Show_DownloadSaveFileDialog(String Pfad, String Extensions, String Title)
    {
        // There is no new chooser here, so an unmatched Extensions keeps the filters of the
        // previous call.
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        chooser.setAcceptAllFileFilterUsed(true);
        chooser.setCurrentDirectory(new File(Pfad));
        //Vorbelegung der Auswahl mit dem Pfad
        chooser.setSelectedFile(new File(Pfad));
        chooser.setDialogTitle(Title);
        
        FileNameExtensionFilter filter;
        switch (Extensions) {
            case "CSV":
                chooser.resetChoosableFileFilters();
                filter = new FileNameExtensionFilter("CSV-Export", "CSV");
                chooser.setFileFilter(filter);
                break;
            case "ANHANG":
                chooser.resetChoosableFileFilters();
                filter = new FileNameExtensionFilter("Dateianhänge", "JPG","JPEG","PDF","DOC","DOCX");
                chooser.setFileFilter(filter);
                break;
            case "BONREPORT":
                chooser.resetChoosableFileFilters();
                filter = new FileNameExtensionFilter("Privalix Report", "jrxml");
                chooser.setFileFilter(filter);
                break;
        }
        
        File file = null;
        if (chooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
            file = chooser.getSelectedFile();
        } 
        
        return file;
        
    }
    
    
    /**
     * Methode zum anzeigen des FileDialogs
     * @param Pfad Zielverzeichnis wo die Datei ausgewählt werden soll
     * @param Extensions Muss in etwa der Extension entsprechen (CSV, Anhang, Bonreport)
     * @param Title Titel des Dialogfeldes
     * @return String mit Pfad der Zieldatei
     */
    public static String Show_OpenFileDialog(String Pfad, String Extensions, String Title)
    {
         // A fresh chooser starts with no selected file, so a cancel without a selection reaches
         // the empty-string return below.
         chooser = new JFileChooser();
         File P = new File(Pfad);
         
         //Wenn ein Pfad übergeben wird, und dieser vorhanden ist, dann setze diesen als aktuelles Verzeichnis, sofern dieser nicht leer ist.
         if(!Pfad.isEmpty())
         {
            // If Pfad does not exist, LastFilePath is tried. If neither exists, the chooser keeps
            // its platform default directory.
            if(P.exists())
                chooser.setCurrentDirectory(P);
            else if(!LastFilePath.isEmpty())
            {
                P=new File(LastFilePath);
                if(P.exists()==true)
                    chooser.setCurrentDirectory(P);
            }
         }
         else
         {
            //Übergebener Pfad ist leer, dann lade den letzten ausgewählten Pfad, sofern nicht leer und vorhanden
            if(!LastFilePath.isEmpty())
            {
                P=new File(LastFilePath);
                if(P.exists()==true)
                    chooser.setCurrentDirectory(P);
            }
         }
        
        chooser.setDialogTitle(Title);
        FileNameExtensionFilter filter;
        switch (Extensions) {
            case "ANHANG":
                chooser.resetChoosableFileFilters();
                filter = new FileNameExtensionFilter("Dateianhänge", "JPG","JPEG","PDF","DOC","DOCX");
                chooser.setFileFilter(filter);
                break;
            case "BONREPORT":
                chooser.resetChoosableFileFilters();
                filter = new FileNameExtensionFilter("Privalix Report", "jrxml");
                chooser.setFileFilter(filter);
                break;
            case "BILDER":
                chooser.resetChoosableFileFilters();
                filter = new FileNameExtensionFilter("Bilder", "JPG","JPEG","PNG","GIF");
                chooser.setFileFilter(filter);
                break;
            case "CSV":
                chooser.resetChoosableFileFilters();
                filter = new FileNameExtensionFilter("CSV", "CSV");
                chooser.setFileFilter(filter);
                break;
            default:
                break;
        }

        Component C = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow();
        if (chooser.showOpenDialog(C) == JFileChooser.APPROVE_OPTION) {
            // Only an approved dialog updates LastFilePath, so a cancel keeps the last directory
            // used for the next call.
            LastFilePath = chooser.getCurrentDirectory().toString();
            Privalix.LOGGER.info("getCurrentDirectory(): " + chooser.getCurrentDirectory());
            Privalix.LOGGER.info("getSelectedFile() : " + chooser.getSelectedFile());
        } else {
            Privalix.LOGGER.info("No Selection ");
            chooser.setSelectedFile(null);
            }
        //Bei Abbruch ist keine Datei ausgewählt
        if (chooser.getSelectedFile() == null)
            return "";
        return chooser.getSelectedFile().toString();
    }

}
