/*
 * Replacement for AsyncDialogUtil of the maker's shared library com.cs.shared, which no registry
 * serves. Written from its callers: startAsync runs a public method, found by name and parameter
 * types, on a worker thread while a modal wait dialog with a text (setText) covers the window;
 * the dialog closes when the method is done.
 */
package com.cs.shared;

import java.awt.BorderLayout;
import java.awt.Window;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.WindowConstants;

public class AsyncDialogUtil {

    private static final String NAME = "AsyncDialog";
    private static volatile JLabel aktuellerText;
    private static Logger logger = Logger.getLogger(AsyncDialogUtil.class.getName());

    public static void initLogger(Logger log) {
        logger = log;
    }

    /** Builds the wait dialog of the window. */
    public static void initAsync(Window owner) {
        getDialog(owner);
    }

    /** The wait dialog is kept as an owned window of its owner, found again by its name. */
    private static JDialog getDialog(Window owner) {
        if (owner != null) {
            for (Window w : owner.getOwnedWindows()) {
                if (NAME.equals(w.getName())) {
                    return (JDialog) w;
                }
            }
        }
        JDialog dialog = new JDialog(owner, "Bitte warten", JDialog.ModalityType.APPLICATION_MODAL);
        dialog.setName(NAME);
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        JLabel text = new JLabel("Bitte warten...");
        JProgressBar balken = new JProgressBar();
        balken.setIndeterminate(true);
        JPanel panel = new JPanel(new BorderLayout(10, 10));
        panel.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
        panel.add(text, BorderLayout.NORTH);
        panel.add(balken, BorderLayout.CENTER);
        dialog.setContentPane(panel);
        dialog.setSize(400, 110);
        dialog.getRootPane().putClientProperty(NAME, text);
        return dialog;
    }

    public static void setText(String text) {
        JLabel label = aktuellerText;
        if (label != null) {
            SwingUtilities.invokeLater(() -> label.setText(text));
        }
    }

    public static void startAsync(Object caller, Class<?> cls, String methodName, Object[] params) {
        Class<?>[] types = new Class<?>[params == null ? 0 : params.length];
        for (int i = 0; i < types.length; i++) {
            types[i] = params[i].getClass();
        }
        startAsync(caller, cls, methodName, params, types);
    }

    public static void startAsync(Object caller, Class<?> cls, String methodName, Object[] params, Class<?>[] paramTypes) {
        startAsync(caller, caller instanceof Window ? (Window) caller : null, null, cls, methodName, params, paramTypes);
    }

    /**
     * Runs cls.methodName(params) on caller (static methods without an object) off the event
     * thread; listener, if given, hears of the end. An unknown method throws at once.
     */
    public static void startAsync(Object caller, Window owner, AsyncDialogListener listener, Class<?> cls, String methodName, Object[] params, Class<?>[] paramTypes) {
        final Method method;
        try {
            method = cls.getMethod(methodName, paramTypes);
        } catch (NoSuchMethodException ex) {
            throw new IllegalArgumentException(ex);
        }
        JDialog dialog = getDialog(owner);
        aktuellerText = (JLabel) dialog.getRootPane().getClientProperty(NAME);
        aktuellerText.setText("Bitte warten...");
        dialog.setLocationRelativeTo(owner);

        SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws Exception {
                method.invoke(Modifier.isStatic(method.getModifiers()) ? null : caller, params);
                return null;
            }

            @Override
            protected void done() {
                dialog.setVisible(false);
                try {
                    get();
                } catch (Exception ex) {
                    logger.log(Level.SEVERE, "Fehler in " + methodName, ex);
                }
                if (listener != null) {
                    listener.AsyncDone(methodName);
                }
            }
        };
        worker.execute();
        // Shown after the caller's setText; the modal dialog blocks input until done() hides it.
        SwingUtilities.invokeLater(() -> {
            if (!worker.isDone()) {
                dialog.setVisible(true);
            }
        });
    }
}
