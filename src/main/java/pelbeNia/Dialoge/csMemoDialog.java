/*
 * Shows a dialog holding a csKundenmemoPanel2 for one person, loaded through
 * init_PersonenInformationen, and closes only when the panel's speichern(true) returns true. Both
 * the window close button and the Escape key go through that check. The dialog registers itself as
 * an application-wide KeyEventDispatcher when it is built and removes itself in windowClosed,
 * which fires after dispose.
 */
package pelbeNia.Dialoge;

import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.csKundenmemoPanel2;

import java.awt.event.KeyEvent;

public class csMemoDialog extends javax.swing.JDialog implements java.awt.KeyEventDispatcher {

    /**
     * Creates new form csMemoDialog
     *
     * @param parent Parentcontainer
     */
    public csMemoDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();

        this.setLocationRelativeTo(this.getParent());
        themes.Setze_Farben(mainpanel);

        // The dispatcher sees key events of the whole application while it is registered, which is
        // why formWindowClosed must remove it.
        java.awt.DefaultKeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(this);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {
        // windowClosed fires only after dispose, so the dispatcher is removed whichever way the
        // dialog was closed.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosed(java.awt.event.WindowEvent e) {
                formWindowClosed(e);
            }
        });

        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(java.awt.event.WindowEvent we) {
                // Formular nur schließen, wenn das Speichern geklappt hat
                if (memopanel.speichern(true))
                {
                    dispose();
                }

            }
        });

        mainpanel = new javax.swing.JPanel();
        memopanel = new csKundenmemoPanel2();

        // With DO_NOTHING_ON_CLOSE, the windowClosing listener alone decides whether the close
        // button disposes the dialog.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);

        mainpanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        mainpanel.setLayout(new java.awt.BorderLayout());
        mainpanel.add(memopanel, "Center");

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(mainpanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(mainpanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        pack();
    }

    public void init_PersonenInformationen(int PersSatzNr) {
        memopanel.init(PersSatzNr);
    }

    private void formWindowClosed(java.awt.event.WindowEvent evt) {
        java.awt.DefaultKeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(this);
    }

    private javax.swing.JPanel mainpanel;
    private csKundenmemoPanel2 memopanel;

    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        // Escape acts only while this dialog is the active window, and closes it the guarded way,
        // only once the memo is saved.
        if (e.getID() == KeyEvent.KEY_PRESSED && e.getKeyCode() == KeyEvent.VK_ESCAPE && isActive()) {
            if (memopanel.speichern(true)) {
                dispose();
            }
            e.consume();
        }

        // Returning false lets the key manager keep dispatching the event in the normal way;
        // consume only marks Escape as handled.
        return false;
    }

}
