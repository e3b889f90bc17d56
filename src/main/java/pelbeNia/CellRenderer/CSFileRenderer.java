/*
 * Turns a cell's text into an action or file-type icon, matched without regard to case, on a
 * centered, opaque, reused JLabel. When the cell is empty or blank, a keyword given at
 * construction picks the icon instead. Every row gets theme stripe colors whatever the table is
 * named. The icon color is passed to themes.set_icon_label unless the green-connect icon was
 * chosen, which keeps its own colors.
 */
package pelbeNia.CellRenderer;

import pelbeNia.Standardroutinen.themes;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class CSFileRenderer extends DefaultTableCellRenderer  {
    
   /**
    * Fallback keyword for empty cells; an empty string means no fallback. It must not be null,
    * since isEmpty and toUpperCase are called on it.
    */
   private String Steuerung ="";
   /**
    * Label shared by all cells, created on the first call.
    */
   JLabel label;      

    public CSFileRenderer()
    {
        
    }
    
    public CSFileRenderer(String Steuerung )
    {
        this.Steuerung= Steuerung;
    }

     @Override
    public Component getTableCellRendererComponent(JTable table,
                    Object value,
                    boolean isSelected,
                    boolean hasFocus,
                    int row,
                    int column) {
      
        if (label == null) 
        {
            label = new JLabel(); 
            label.setHorizontalAlignment(JLabel.CENTER); 
           
            label.setOpaque(true);
            
        }
      // Reset on each call and set only by the GREEN_CONNECT case, so the icon-color skip never
      // carries over to another cell.
      boolean NoIconColorChange = false;
      // A null cell is treated as empty text: it reaches the default case (no icon) and then the
      // fallback below.
      if(value == null) value = "";
      
       // Only the case is normalized, not whitespace: "pdf" and "Pdf" both give the PDF icon, but
       // " PDF" falls to the default case and shows no icon.
       switch (value.toString().toUpperCase())
        {
            case "EMAIL":
                label.setIcon(themes.Cell_Button_Email);
                break;
            case "SMS":
                label.setIcon(themes.Cell_Button_SMS); 
                break;
            case "ANHANG":
                label.setIcon(themes.Cell_Button_Anhang);
                break;
            case "COPY":    
                label.setIcon(themes.Cell_Button_Copy);
                break;
            case "UMWANDELN":    
                label.setIcon(themes.Cell_Button_Umwandeln);
                break;
            case "PRINT":
               label.setIcon(themes.Cell_Button_Print);               
               break; 
            case "DELETE":    
                label.setIcon(themes.Cell_Button_Delete);
                break;
            case "EDIT":    
                label.setIcon(themes.Cell_Button_Edit);
                break;  
            case "GRID_INFO":    
                label.setIcon(themes.Cell_Button_Info);
                break;  
            case "BETRACHTEN":    
                label.setIcon(themes.Cell_Betrachten);
                break;  
            case "PDF":
               label.setIcon(themes.ico_pdf); 
               break; 
            case "CSV":
               label.setIcon(themes.ico_csv); 
               break; 
            case "JPG":
                    label.setIcon(themes.ico_jpg);
               break;
            case "XLS":
               label.setIcon(themes.ico_xls); 
               break;  
            case "DOC":
               label.setIcon(themes.ico_doc); 
               break;  
            case "DOCX":
               label.setIcon(themes.ico_docx); 
               break;      
            case "XLSX":
               label.setIcon(themes.ico_xlsx); 
               break;      
            case "TXT":
               label.setIcon(themes.ico_txt); 
               break;                
            // The only keyword that leaves the icon colors untouched.
            case "GREEN_CONNECT":    
                label.setIcon(themes.Cell_Green_Connect);
                NoIconColorChange = true;
                break;  
              
            // Unknown text clears the icon, so the icon from the cell painted before does not stay
            // on the reused label.
            default:
                      label.setIcon(null);
                      break; 
        }
       
       // leere Zelle: Icon aus der beim Anlegen übergebenen Steuerung
       if(value.toString().toUpperCase().trim().isEmpty() && !Steuerung.isEmpty())
       {
           // The trim in the condition means whitespace-only cells also use the fallback. Example:
           // Steuerung "print" and cell "  " give the print icon. This list has no GREEN_CONNECT
           // case, so that keyword as a fallback gives no icon.
           switch (Steuerung.toUpperCase())
           {
            case "EMAIL":
                label.setIcon(themes.Cell_Button_Email);
                break;
            case "SMS":
                label.setIcon(themes.Cell_Button_SMS); 
                break;
            case "ANHANG":
                label.setIcon(themes.Cell_Button_Anhang);
                break;
            case "COPY":    
                label.setIcon(themes.Cell_Button_Copy);
                break;
            case "UMWANDELN":    
                label.setIcon(themes.Cell_Button_Umwandeln);
                break;
            case "PRINT":
               label.setIcon(themes.Cell_Button_Print);               
               break; 
            case "DELETE":    
                label.setIcon(themes.Cell_Button_Delete);
                break;
            case "EDIT":    
                label.setIcon(themes.Cell_Button_Edit);
                break;
            case "GRID_INFO":    
                label.setIcon(themes.Cell_Button_Info);
                break;  
            case "BETRACHTEN":    
                label.setIcon(themes.Cell_Betrachten);
                break;  
            case "CSV":
               label.setIcon(themes.ico_csv); 
               break; 
            case "PDF":
               label.setIcon(themes.ico_pdf); 
               break; 
            case "JPG":
                    label.setIcon(themes.ico_jpg);
               break;
            case "XLS":
               label.setIcon(themes.ico_xls); 
               break;  
            case "DOC":
               label.setIcon(themes.ico_doc); 
               break;  
            case "DOCX":
               label.setIcon(themes.ico_docx); 
               break;      
            case "XLSX":
               label.setIcon(themes.ico_xlsx); 
               break;      
            case "TXT":
               label.setIcon(themes.ico_txt); 
               break;                
              
            // An unknown fallback keyword leaves the cell without an icon.
            default:
                      label.setIcon(null);
                      break; 
           }
       }
        
        
        
        
            // These table colors are always replaced below by the theme row or selection colors.
            Color foreground = table.getForeground();
            Color background = table.getBackground();
                    
              
            // Unlike the other renderers, there is no "Farbschema" check: row 0 always takes the
            // row1 theme colors and row 1 the row2 colors.
            if (row % 2 == 0) 
            {
               background = themes.row1_background;
               foreground = themes.row1_foreground;                 
            } 
            else 
            {
               background = themes.row2_background;
               foreground = themes.row2_foreground;
            }

            if (isSelected) 
            {
               background = themes.selrow_background;
               foreground = themes.selrow_foreground;
               // Green-connect cells keep their icon colors even when selected; all others get the
               // selected-row icon color.
               if (NoIconColorChange == false) themes.set_icon_label(label, themes.selrow_iconcolor);
            }
            else
            {
                if (NoIconColorChange == false) themes.set_icon_label(label, themes.row_iconcolor);
            }
            
          
            label.setBackground(background); 
            label.setForeground(foreground);
       
        return label;        
    } 
 
}
