/*
 * Shows a modal dialog for a SaveLoadException. The dialog shows the exception's message beside an
 * icon chosen from the exception's type, plus an Ok button that hides the dialog. When the
 * exception has a cause, a Details button is added. It toggles the dialog between its fixed
 * 150-pixel height and a taller one that reveals a read-only, wrapping text area holding the
 * cause's message. Every component is placed at absolute pixel bounds because the layout manager
 * is null.
 */
package ru.pritazo.ivanova;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

import ru.pritazo.ivanova.saveload.SaveLoadException;

public class ErrorDialog extends JDialog {

    private static final long serialVersionUID = 1L;
    /**
     * Held for getException; the constructor reads its message, type and cause.
     */
    private final SaveLoadException exception;
    private final JLabel messageLabel = new JLabel();
    private final JButton approveButton = new JButton(new ApproveAction());
    private final JButton detailButton = new JButton("Details>>");
    /**
     * Stays null when the exception has no cause; being final, it is assigned exactly once, in one
     * branch or the other of the constructor's cause check.
     */
    private final JTextArea detailMessage;

    /**
     * Each dialog loads all three icons from the classpath through the system class loader, though
     * only one of them is shown.
     */
    private final ImageIcon informIcon = new ImageIcon(ClassLoader.getSystemResource("icons/Inform.gif"));
    private final ImageIcon errorIcon = new ImageIcon(ClassLoader.getSystemResource("icons/ErrorMessage.gif"));
    private final ImageIcon warningIcon = new ImageIcon(ClassLoader.getSystemResource("icons/WarningMessage.gif"));

    public ErrorDialog(SaveLoadException exception) {
        super();
        setTitle("Logical scheme Editor");
        setModal(true);
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        this.exception = exception;
        setSize(350, 150);
        setLocation(400, 200);
        String message = exception.getMessage();
        setResizable(false);
        messageLabel.setText(message);
        setLayout(null);
        ImageIcon icon;
        // ERROR and INFORFORM get their own icons; any other type, including null, falls through
        // to the warning icon.
        if (SaveLoadException.MessageType.ERROR == exception.getType()) {
            icon = errorIcon;
        } else if (SaveLoadException.MessageType.INFORFORM == exception.getType()) {
            icon = informIcon;
        } else {
            icon = warningIcon;
        }
        messageLabel.setIcon(icon);
        messageLabel.setBounds(30, 5, 300, 60);
        add(messageLabel);
        approveButton.setText("Ok");
        // With a cause, the Ok button moves left to share the row with Details. Without one it
        // sits at x 145, so its 60-pixel width is centred on the 350-pixel dialog (145 + 30 =
        // 175).
        if (exception.getCause() != null) {
            approveButton.setBounds(90, 75, 60, 30);
        } else {
            approveButton.setBounds(145, 75, 60, 30);
        }
        add(approveButton);
        final JDialog dialog = this;

        if (exception.getCause() != null) {
            detailButton.setBounds(170, 75, 80, 30);
            add(detailButton);

            // The listener reads detailMessage only when clicked, by which time the constructor
            // has assigned it further down.
            detailButton.addActionListener(new ActionListener(){

                // Per-dialog toggle state: false means collapsed, so the first click expands and
                // the next one collapses.
                boolean detailsPressed = false;

                @Override
                public void actionPerformed(ActionEvent e) {
                    if (!detailsPressed) {
                        detailButton.setText("<<Details");
                        // Grows from the current height by the height of the text area's
                        // viewport plus 40 of spacing; a longer text scrolls inside it.
                        int newHeight = dialog.getHeight() + detailMessage.getParent().getHeight() + 40;
                        dialog.setSize(new Dimension(350, newHeight));
                        dialog.firePropertyChange("height", (long)350, (long)newHeight);

                    } else {
                        detailButton.setText("Details>>");
                        dialog.setSize(new Dimension(350, 150));
                        dialog.firePropertyChange("height", (long)300, (long)150);
                    }
                    // Inside the anonymous listener this resolves to the enclosing dialog's
                    // setVisible, which shows it again after the resize.
                    setVisible(true);
                    dialog.repaint();
                    detailsPressed = !detailsPressed;
                }

            });

            setModal(true);
            setResizable(false);
            final Color color = getBackground();
            detailMessage = new JTextArea(exception.getCause().getMessage(), 7, 25);
            detailMessage.setBackground(color);
            detailMessage.setLineWrap(true);
            // Once the area is wrapped in the scroll pane below, the pane's viewport sizes and
            // places it, so these bounds do not decide where it is drawn.
            detailMessage.setBounds(30, 110, 30, 10);
            detailMessage.setEditable(false);
            JScrollPane scrollPane = new JScrollPane(detailMessage, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
            // Placed at y 130, below the 150-pixel starting height, so it stays out of sight until
            // Details enlarges the dialog.
            scrollPane.setBounds(20, 130, 300, 100);
            add(scrollPane);
        } else {
            detailMessage = null;
        }

    }

    public final SaveLoadException getException() {
        return exception;
    }

    /**
     * Backs the Ok button. It only hides the dialog, which for a modal dialog lets the call that
     * showed it return.
     */
    private class ApproveAction extends AbstractAction {

        private static final long serialVersionUID = 1L;

        @Override
        public void actionPerformed(ActionEvent e) {
            ErrorDialog.this.setVisible(false);
        }
    }

}
