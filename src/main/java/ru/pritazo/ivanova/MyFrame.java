/*
 * Builds the main window of a logic scheme editor around one JSchemeEditor. Each command is one
 * Action shared by a toolbar button and a menu item. The editor sits above an error table in a
 * split pane, and a label along the bottom shows input/output messages. Listeners on the editor,
 * its model and its calculator turn actions on and off as the mode, undo history, validation,
 * selection and calculation state change. Tool actions keep one toggle button pressed through
 * lastPressedButton and actionToButtonMap. New, Open, Save, Save as and Exit share lastFileName
 * and the editor's changed flag.
 */
package ru.pritazo.ivanova;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import ru.pritazo.ivanova.calculator.CalculationListener;
import ru.pritazo.ivanova.editor.ErrorDataTableModel;
import ru.pritazo.ivanova.editor.JSchemeEditor;
import ru.pritazo.ivanova.editor.ModificationModeListener;
import ru.pritazo.ivanova.editor.MyAbstractAction;
import ru.pritazo.ivanova.editor.SelectionListener;
import ru.pritazo.ivanova.editor.UndoRedoListener;
import ru.pritazo.ivanova.editor.tools.WorkFinishListener;
import ru.pritazo.ivanova.editor.utils.JSchemeEditorUtils;
import ru.pritazo.ivanova.elements.InputOutputErrorsListener;
import ru.pritazo.ivanova.elements.SchemeErrorsListener;
import ru.pritazo.ivanova.elements.ValidationListener;
import ru.pritazo.ivanova.elements.errors.Error;
import ru.pritazo.ivanova.saveload.SaveLoadException;
import ru.pritazo.ivanova.saveload.SaveLoadOperations;

/**
 * Main class which produces all graphic interface.
 * 
 */
public class MyFrame extends JFrame {
    private static final long serialVersionUID = 8904641527445622030L;
    /**
     * Initial width of main frame.
     */
    public static final int INITIAL_WIDTH = 750;
    /**
     * Initial height of main frame.
     */
    public static final int INITIAL_HEIGHT = 600;
    /**
     * Initial width of editor.
     */
    public static final int SCHEME_INITIAL_WIDTH = 730;
    /**
     * Initial height of editor.
     */
    public static final int SCHEME_INITIAL_HEIGHT = 330;
    /**
     * Editor of schemes.
     */
    private final JSchemeEditor scheme;
    /**
     * Button which was pressed immediately before current button.
     */
    private JToggleButton lastPressedButton = null;
    /**
     * Button for setting default mode in which wires may be chosen and elements
     * moved.
     */
    private final JToggleButton defaultButton;
    /**
     * 'SAVE AS' action.
     */
    private final SaveAsAction saveAsAction;
    /**
     * Used by the Save button and menu item, and called directly by New, Open, Exit and the close
     * handler, which then read its isCanceled to decide whether to go on.
     */
    private final SaveAction saveAction;
    /**
     * Holds the messages of the current input/output errors, each followed by two spaces; its
     * whole text is replaced on every change.
     */
    private JLabel helpLabel;
    /**
     * Backs the error table. The cell renderer reads its rows by index to pick the icon for column
     * 0, and a mouse click hands the selected row to renewErrorSelection.
     */
    private final ErrorDataTableModel tableModel;
    /**
     * Listener signifying that working with tool has finished.
     */
    private final WorkFinishListener toolsWorkFinishListener;
    /**
     * Filled by createToggleButtonAndMenuItem, one entry per tool action. AbstractSetToolAction
     * looks up its own button here, so a tool action must have had its toggle button created
     * before it runs.
     */
    private final Map<Action, JToggleButton> actionToButtonMap = new HashMap<Action, JToggleButton>();
    /**
     * Path of the file last saved or opened, built as parent, separator and name. Empty means no
     * file yet, which makes Save hand over to Save as; New clears it again when it replaces the
     * scheme.
     */
    private String lastFileName = "";
    private final int x = 250;
    private final int y = 100;
    /**
     * Kept as a field so NewAction can revalidate the scroll pane after replacing the scheme.
     */
    final JScrollPane schemeScrollPane;


    /**
     * Constructor of main frame.
     */
    public MyFrame() throws IOException {
        super();
        this.setTitle("Logical scheme editor");
        // Closing normally ends the process. The window listener below switches this to
        // DO_NOTHING_ON_CLOSE when the user backs out of the save prompt, so the frame stays open,
        // and back at the start of each later close.
        this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // Places the window's top-left corner at (250, 100), taken from the x and y fields, with a
        // size of 750 by 600 pixels.
        this.setBounds(x, y, INITIAL_WIDTH, INITIAL_HEIGHT);
        Container pane = this.getContentPane();
        // The editor is built first because every listener, action and panel below refers to it.
        scheme = new JSchemeEditor(SCHEME_INITIAL_WIDTH, SCHEME_INITIAL_HEIGHT);
        JToolBar toolbar = new JToolBar();
        FlowLayout flowLayout = new FlowLayout(FlowLayout.LEFT);
        // A left-aligned FlowLayout replaces the toolbar's own layout, so buttons and separators
        // line up from the left at their preferred sizes.
        toolbar.setLayout(flowLayout);
        toolbar.setName("Standart");
        JMenu fileMenu = new JMenu("File");
        fileMenu.setMnemonic(KeyEvent.VK_F);
        JMenu toolsMenu = new JMenu("Tools");
        toolsMenu.setMnemonic(KeyEvent.VK_T);
        JMenu editMenu = new JMenu("Edit");
        editMenu.setMnemonic(KeyEvent.VK_E);
        JMenu calcMenu = new JMenu("Calculation");
        calcMenu.setMnemonic(KeyEvent.VK_C);
        JMenu aboutMenu = new JMenu("About");
        aboutMenu.setMnemonic(KeyEvent.VK_A);
        // The default tool is built before any other because the finish listener and several
        // constructor listeners click defaultButton, which must already exist.
        MyAbstractAction defaultAction = new SetDefaultToolAction(
            KeyEvent.VK_F, "shift D", "Default");
        defaultButton = createToggleButtonAndMenuItem(toolbar, toolsMenu,
            defaultAction, "icons/Default.gif", "icons/DefaultSelected.gif",
            "icons/DefaultPressed.gif");
        addSeparator(toolbar);
        // Shared by the element creation tools. When a tool reports that its work is finished,
        // clicking defaultButton runs SetDefaultToolAction and returns the editor to the default
        // tool.
        toolsWorkFinishListener = new WorkFinishListener() {

            public void workFinished() {
                defaultButton.doClick();
            }
        };

        JMenuBar menuBar = new JMenuBar();
        this.setJMenuBar(menuBar);
        // newButton is kept so the constructor can click it once all listeners are registered.
        NewAction newAction = new NewAction(KeyEvent.VK_N, "control N");
        JButton newButton = createButton(toolbar, fileMenu, newAction,
            "icons/New.gif", "icons/NewSelected.gif", "icons/NewPressed.gif");
        LoadAction loadAction = new LoadAction(KeyEvent.VK_F1, "control O");
        createButton(toolbar, fileMenu, loadAction, "icons/Open.gif",
            "icons/OpenSelected.gif", "icons/OpenPressed.gif");
        // saveButton is kept for the window close handler, which triggers Save through it.
        saveAction = new SaveAction(KeyEvent.VK_S, "control S");
        JButton saveButton = createButton(toolbar, fileMenu, saveAction,
            "icons/Save.gif", "icons/SaveSelected.gif", "icons/SavePressed.gif");
        addSeparator(toolbar);
        // Each tool action is held in a local variable so the modification mode listener can
        // enable or disable it. The button for it is reached through actionToButtonMap.
        MyAbstractAction inAction;
        createToggleButtonAndMenuItem(toolbar, toolsMenu,
            inAction = new SetInputCreationToolAction(KeyEvent.VK_I,
                "shift I", "In"), "icons/Input.gif", "icons/InputSelected.gif",
            "icons/InputPressed.gif");
        MyAbstractAction andAction;
        createToggleButtonAndMenuItem(toolbar, toolsMenu,
            andAction = new SetAndCreationToolAction(KeyEvent.VK_A,
                "shift A", "And"), "icons/And.gif", "icons/AndSelected.gif",
            "icons/AndPressed.gif");
        MyAbstractAction orAction;
        createToggleButtonAndMenuItem(toolbar, toolsMenu,
            orAction = new SetOrCreationToolAction(KeyEvent.VK_O, "shift O",
                "Or"), "icons/Or.gif", "icons/OrSelected.gif",
            "icons/OrPressed.gif");
        MyAbstractAction xorAction;
        createToggleButtonAndMenuItem(toolbar, toolsMenu,
            xorAction = new SetXorCreationToolAction(KeyEvent.VK_R,
                "shift X", "Xor"), "icons/Xor.gif", "icons/XorSelected.gif",
            "icons/XorPressed.gif");
        MyAbstractAction notAction;
        createToggleButtonAndMenuItem(toolbar, toolsMenu,
            notAction = new SetNotCreationToolAction(KeyEvent.VK_N,
                "shift N", "Not"), "icons/Not.gif", "icons/NotSelected.gif",
            "icons/NotPressed.gif");
        MyAbstractAction outAction;
        createToggleButtonAndMenuItem(toolbar, toolsMenu,
            outAction = new SetOutputCreationToolAction(KeyEvent.VK_T,
                "shift T", "Out"), "icons/Output.gif",
            "icons/OutputSelected.gif", "icons/OutputPressed.gif");
        MyAbstractAction wireAction;
        createToggleButtonAndMenuItem(toolbar, toolsMenu,
            wireAction = new SetWireCreationToolAction(KeyEvent.VK_W,
                "shift W", "Wire"), "icons/Wire.gif", "icons/WireSelected.gif",
            "icons/WirePressed.gif");
        addSeparator(toolbar);
        // Save as gets only a menu item and a key binding. addAction is given a null toolbar, so
        // the button it builds is never placed anywhere.
        saveAsAction = new SaveAsAction(KeyEvent.VK_V, "control shift A");
        addAction(null, fileMenu, saveAsAction);
        MyAbstractAction exitAction = new ExitAction(KeyEvent.VK_X, "alt X",
            "Exit");
        fileMenu.add(new JSeparator());
        // Exit goes in through a plain menu item rather than createButton, so setAccelerator is
        // called separately to bind alt X.
        JMenuItem item = new JMenuItem(exitAction);
        fileMenu.add(item);
        setAccelerator(exitAction);
        // Handles the window close box with the same Yes/No/Cancel rule as ExitAction. If the
        // scheme is unchanged, only EXIT_ON_CLOSE is set again here, and it ends the program.
        this.addWindowListener(new WindowListener() {
            public void windowActivated(WindowEvent e) {
            }

            public void windowClosed(WindowEvent e) {
            }

            // Resetting EXIT_ON_CLOSE first undoes a DO_NOTHING_ON_CLOSE left by an earlier
            // cancelled close. JFrame applies the default close operation after its window
            // listeners run, so the value set in this method decides the outcome of this same
            // close event.
            public void windowClosing(WindowEvent e) {
                MyFrame.this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                if (scheme.isChanged()) {
                    int choice = JOptionPane.showConfirmDialog(null,
                        "Do you want to save changes?",
                        "Logical scheme editor", JOptionPane.YES_NO_CANCEL_OPTION,
                        JOptionPane.WARNING_MESSAGE);
                    switch (choice) {
                        // Cancel and closing the prompt both keep the window open by switching
                        // this close event to DO_NOTHING_ON_CLOSE.
                        case JOptionPane.CANCEL_OPTION:
                            MyFrame.this
                                .setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
                            break;
                        // No ends the program without saving.
                        case JOptionPane.NO_OPTION:
                            System.exit(0);
                            break;
                        case JOptionPane.CLOSED_OPTION:
                            MyFrame.this
                                .setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
                            break;
                        case JOptionPane.YES_OPTION:
                            // Yes saves through the toolbar button, which falls back to Save as
                            // when no file is known. The program exits only if the save succeeded,
                            // not after a cancelled dialog or a failed write.
                            saveButton.doClick();
                            if (!saveAction.isCanceled()) {
                                System.exit(0);
                            } else {
                                MyFrame.this
                                    .setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }

            public void windowDeactivated(WindowEvent e) {
            }

            public void windowDeiconified(WindowEvent e) {
            }

            public void windowIconified(WindowEvent e) {
            }

            public void windowOpened(WindowEvent e) {
            }
        });
        // The enabled state of Undo and Redo is set by the undo/redo listener below whenever the
        // editor reports a change to its stacks.
        UndoAction undoAction = new UndoAction(KeyEvent.VK_U, "control Z",
            "Undo");
        createButton(toolbar, editMenu, undoAction, "icons/Undo.gif",
            "icons/UndoSelected.gif", "icons/UndoPressed.gif");
        RedoAction redoAction = new RedoAction(KeyEvent.VK_E, "control Y",
            "Redo");
        createButton(toolbar, editMenu, redoAction, "icons/Redo.gif",
            "icons/RedoSelected.gif", "icons/RedoPressed.gif");
        addSeparator(toolbar);
        editMenu.add(new JSeparator());
        MyAbstractAction leftRotAction = new LeftTurnAction(KeyEvent.VK_L,
            "control L", "Left rotate");
        createButton(toolbar, editMenu, leftRotAction, "icons/Left.gif",
            "icons/LeftSelected.gif", "icons/LeftPressed.gif");
        MyAbstractAction rightRotAction = new RightTurnAction(KeyEvent.VK_F3,
            "control R", "Right rotate");
        createButton(toolbar, editMenu, rightRotAction, "icons/Right.gif",
            "icons/RightSelected.gif", "icons/RightPressed.gif");
        addSeparator(toolbar);
        CalculateAction calculateAction = new CalculateAction(KeyEvent.VK_F6,
            "control shift C");
        createButton(toolbar, calcMenu, calculateAction, "icons/Calc.gif",
            "icons/CalcSelected.gif", "icons/CalcPressed.gif");
        NextStepAction nextAction = new NextStepAction(KeyEvent.VK_N,
            "control shift N");
        createButton(toolbar, calcMenu, nextAction, "icons/Next.gif",
            "icons/NextSelected.gif", "icons/NextPressed.gif");
        StopAction stopAction = new StopAction(KeyEvent.VK_S,
            "control shift S");
        createButton(toolbar, calcMenu, stopAction, "icons/Stop.gif",
            "icons/StopSelected.gif", "icons/StopPressed.gif");
        // Stop stays disabled until the calculator reports that a calculation has started.
        stopAction.setEnabled(false);
        addSeparator(toolbar);
        MyAbstractAction aboutAction = new AboutAction(KeyEvent.VK_B, "F1");
        createButton(toolbar, aboutMenu, aboutAction, "icons/About.gif",
            "icons/AboutSelected.gif", "icons/AboutPressed.gif");
        // createButton has already bound F1 for About; this second call puts the same keystroke
        // and name again, replacing the same entries.
        setAccelerator(aboutAction);
        editMenu.add(new JSeparator());
        // Delete appears only in the Edit menu, with the DELETE key bound through setAccelerator;
        // it has no toolbar button.
        DeleteAction delAction = new DeleteAction(KeyEvent.VK_D, "DELETE",
            "Delete");
        setAccelerator(delAction);
        item = new JMenuItem(delAction);
        editMenu.add(item);
        // A mode change first returns to the default tool, so no creation tool stays active across
        // the switch. It then turns all seven creation tools and Delete on or off together with
        // the mode.
        scheme.addModificationModeListener(new ModificationModeListener() {
            public void modificationModeChanged() {
                defaultButton.doClick();
                boolean enable = scheme.isModificationMode();
                inAction.setEnabled(enable);
                andAction.setEnabled(enable);
                orAction.setEnabled(enable);
                xorAction.setEnabled(enable);
                notAction.setEnabled(enable);
                outAction.setEnabled(enable);
                wireAction.setEnabled(enable);
                delAction.setEnabled(enable);

            }

        });
        scheme.addUndoRedoListener(new UndoRedoListener() {

            public void undoRedoStateChanged() {
                // Undo needs a non-empty undo stack. Outside modification mode it also needs a
                // next command that does not modify the scheme. For example, with a non-empty
                // stack whose next command modifies, Undo is on in modification mode and off
                // outside it. Redo below follows the same rule with the redo stack.
                if (!scheme.undoStackIsEmpty()
                    && (scheme.isModificationMode() || !scheme
                        .nextUndoCommandIsModifying())) {
                    undoAction.setEnabled(true);
                } else {
                    undoAction.setEnabled(false);
                }
                if (!scheme.redoStackIsEmpty()
                    && (scheme.isModificationMode() || !scheme
                        .nextRedoCommandIsModifying())) {
                    redoAction.setEnabled(true);
                } else {
                    redoAction.setEnabled(false);
                }

            }

        });
        // Calculate and Next follow isCalculatable. Any validation change also turns Stop off.
        scheme.getModel().addValidationListener(new ValidationListener() {

            public void validationStateChanged() {
                boolean enable = scheme.getModel().isCalculatable();
                calculateAction.setEnabled(enable);
                nextAction.setEnabled(enable);
                stopAction.setEnabled(false);
            }

        });
        // Stop is enabled only between calculationStarted and calculationFinished; the
        // state-changed and stopped events are ignored here.
        scheme.getCalculator().addCalculationListener(new CalculationListener() {

            public void calculationFinished() {
                stopAction.setEnabled(false);
            }

            public void calculationStarted() {
                stopAction.setEnabled(true);

            }

            public void calculationStateChanged() {
            }

            public void calculationStopped() {
            }
        });
        // Menus appear in the bar in the order added, File, Edit, Tools, Calculation, About,
        // whatever the order they were filled in.
        menuBar.add(fileMenu);
        menuBar.add(editMenu);
        menuBar.add(toolsMenu);
        menuBar.add(calcMenu);
        menuBar.add(aboutMenu);

        // A failure to apply the system look and feel is ignored, and the default look and feel
        // stays in use. The windows made so far, the About dialog among them, are switched to it
        // as well.
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            for (Window window : Window.getWindows()) {
                SwingUtilities.updateComponentTreeUI(window);
            }
        } catch (Exception ex) {

        }

        pane.add(toolbar, BorderLayout.NORTH);
        helpLabel = new JLabel();
        helpLabel.setHorizontalAlignment(SwingConstants.CENTER);
        helpLabel.setFont(new Font("Arial", Font.PLAIN, 13));
        FlowLayout layout = new FlowLayout();
        layout.setAlignment(FlowLayout.LEADING);
        JPanel helpPanel = new JPanel(layout);
        helpPanel.add(helpLabel);
        // Under BorderLayout.SOUTH only the height of 25 pixels is used; the width of 10 is
        // ignored and the panel spans the window.
        helpPanel.setPreferredSize(new Dimension(10, 25));
        pane.add(helpPanel, BorderLayout.SOUTH);
        // Preferred widths of the table columns in order. The loop below indexes this array by
        // column, so it needs at least as many entries as the model has columns.
        int[] columnsWidths = { 20, 140, ErrorDataTableModel.COURSE_COLUMN_WIDTH };
        tableModel = new ErrorDataTableModel(scheme);
        final JTable errorsTable = new JTable(tableModel);
        // Registered for Object.class, so this renderer draws every cell whose column class
        // resolves to Object.
        errorsTable.setDefaultRenderer(Object.class, new MyTableCellRenderer());
        JScrollPane errorsScrollPane = new JScrollPane(errorsTable,
            JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
            JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        final ListSelectionModel selectionModel = errorsTable
            .getSelectionModel();
        // With single selection, getMinSelectionIndex below is the one selected row, or -1 when
        // nothing is selected.
        selectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        errorsTable.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
                // Tells the model which row is now selected. When renewErrorSelection returns
                // true, the table's own selection is cleared.
                if (tableModel.renewErrorSelection(selectionModel
                    .getMinSelectionIndex())) {
                    selectionModel.clearSelection();
                }
            }

        });
        JTableHeader header = errorsTable.getTableHeader();
        // Columns cannot be dragged, so view column 0 stays the icon column that the renderer
        // checks.
        header.setReorderingAllowed(false);
        header.setPreferredSize(new Dimension(100, 26));
        // With auto resize off, the preferred widths set below are kept, and the horizontal scroll
        // bar appears once they exceed the viewport.
        errorsTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        TableColumnModel columnModel = errorsTable.getColumnModel();

        for (int i = 0; i < columnModel.getColumnCount(); i++) {
            TableColumn column = columnModel.getColumn(i);
            column.setPreferredWidth(columnsWidths[i]);
        }

        // Each change in the model's scheme errors replaces the table data with the complete
        // current list.
        scheme.getModel().addSchemeErrorsListener(new SchemeErrorsListener() {

            public void schemeErrorsChanged() {
                tableModel.setData(scheme.getModel().getCurrentSchemeErrors());
            }

        });
        final JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        schemeScrollPane = new JScrollPane(scheme,
            JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
            JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        splitPane.add(schemeScrollPane);
        splitPane.add(errorsScrollPane);
        pane.add(splitPane, BorderLayout.CENTER);
        // 0.75 gives three quarters of any extra height to the editor and one quarter to the error
        // table.
        splitPane.setResizeWeight(0.75);
        splitPane.setDividerSize(4);
        // Delete needs at least one selected element or wire, and modification mode. Outside
        // modification mode, rotation is additionally allowed only if the selection can be moved.
        // Inside modification mode, rotation follows the same rule as Delete.
        scheme.addSelectionListener(new SelectionListener() {

            public void selectionChanged() {
                boolean enabled = (scheme.getSelectedElements().size() != 0)
                    || (scheme.getSelectedWires().size() != 0);
                delAction.setEnabled(enabled && scheme.isModificationMode());
                // For example, outside modification mode with one selected element that cannot be
                // moved, enabled becomes false and Delete and both rotations are off. If it can be
                // moved, both rotations are on and Delete stays off.
                if (!scheme.isModificationMode()
                    && !JSchemeEditorUtils.checkPossibleMoving(scheme
                        .getSelectedWires(), scheme.getSelectedElements(),
                        scheme)) {
                    enabled = false;
                }
                rightRotAction.setEnabled(enabled);
                leftRotAction.setEnabled(enabled);
            }
        });
        // Runs NewAction through the button after the listeners above are registered, so any
        // events it causes reach them.
        newButton.doClick();
        // An empty list of input/output errors leaves the help label with an empty text.
        scheme.getModel().addInputOutputErrorEventListener(
            new InputOutputErrorsListener() {

                public void inputOutputErrorsChanged() {
                    StringBuffer helpString = new StringBuffer("");
                    for (Error error : scheme.getModel()
                        .getCurrentInOutErrors()) {
                        helpString.append(error.getMessage() + "  ");
                    }
                    helpLabel.setText(helpString.toString());
                }
            });
        // Resets the scheme through the editor's no-argument newScheme and gives the editor
        // keyboard focus. It then selects the default tool, so the Default button is pressed when
        // the window appears.
        scheme.newScheme();
        scheme.requestFocus();
        defaultButton.doClick();
        // Shown last, once layout and the initial state are complete.
        this.setVisible(true);
    }

    /**
     * Both size and preferred size are 1 by 20, so the vertical separator keeps a thin fixed width
     * under the toolbar's FlowLayout, which sizes components by their preferred size.
     */
    private void addSeparator(JToolBar toolbar) {
        JSeparator separator = new JSeparator(SwingConstants.VERTICAL);
        separator.setSize(new Dimension(1, 20));
        separator.setPreferredSize(new Dimension(1, 20));
        toolbar.add(separator);
    }

    /**
     * @param c element whose color should be changed.
     * @param color new color.
     */
    public void setComponentColor(Component c, Color color) {
        c.setBackground(color);
    }

    /**
     * Creates an icon-only toolbar button and a menu item for the same action, so both share its
     * enabled state. The key binding is installed first. image1 is the normal icon, image2 the
     * hover icon and image3 the pressed icon, as setImages uses them.
     */
    private JButton createButton(JToolBar panel, JMenu menu,
        MyAbstractAction action, String image1, String image2, String image3) {
        setAccelerator(action);
        final JButton button = createButton(panel, action);
        button.setMaximumSize(new Dimension(24, 25));
        setButtonImage(button, false);
        setImages(action, image1, image2, image3, button);
        JMenuItem item = new JMenuItem(action);
        menu.add(item);
        return button;

    }

    /**
     * Pressed and selected states show image3. Entering an unselected button swaps the action's
     * SMALL_ICON to image2, and leaving restores image1. Because the icon is set on the shared
     * action, the menu item for the action shows the same swap.
     */
    private void setImages(final Action action, final String image1,
        final String image2, final String image3, final AbstractButton button) {
        button.setSelectedIcon((new ImageIcon(ClassLoader
            .getSystemResource(image3))));
        button.setPressedIcon((new ImageIcon(ClassLoader
            .getSystemResource(image3))));
        button.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseEntered(MouseEvent e) {
                if (!button.isSelected()) {
                    action.putValue(Action.SMALL_ICON, new ImageIcon(
                        ClassLoader.getSystemResource(image2)));
                }

            }

            @Override
            public void mouseExited(MouseEvent e) {
                action.putValue(Action.SMALL_ICON, new ImageIcon(ClassLoader
                    .getSystemResource(image1)));
            }

        });
    }

    /**
     * Adds a menu item and a key binding for the action, and returns a button from createButton,
     * which is placed in filePanel only when filePanel is not null.
     */
    private JButton addAction(JToolBar filePanel, JMenu menu,
        MyAbstractAction action) {
        setAccelerator(action);
        JMenuItem item = new JMenuItem(action);
        menu.add(item);
        return createButton(filePanel, action);
    }

    // add accelerator for this action
    private void setAccelerator(MyAbstractAction action) {
        // Binds the action's accelerator, active whenever the window has focus, to the action's
        // name, and that name to the action. Names are the keys, so two actions with the same name
        // would replace each other's binding.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
            action.getAccelerator(), action.getName());
        getRootPane().getActionMap().put(action.getName(), action);

    }

    /**
     * Turns a button into an icon-only button with no text, no border, no filled background and a
     * preferred size of 20 by 20.
     */
    private void setButtonImage(AbstractButton but, boolean isToggle) {
        but.setText("");
        but.setBorderPainted(false);
        but.setContentAreaFilled(false);
        but.setPreferredSize(new Dimension(20, 20));
    }

    /**
     * Unlike createButton, no setAccelerator call is made here, because AbstractSetToolAction
     * binds its key in its own constructor. The button is recorded in actionToButtonMap so the
     * action can find the button that shows it.
     */
    private JToggleButton createToggleButtonAndMenuItem(JComponent component,
        JMenu menu, Action action, String image1, String image2, String image3) {
        JToggleButton but = new JToggleButton(action);
        but.setMaximumSize(new Dimension(24, 25));
        actionToButtonMap.put(action, but);
        JMenuItem item = new JMenuItem(action);
        menu.add(item);
        component.add(but);
        setButtonImage(but, true);
        setImages(action, image1, image2, image3, but);
        return but;

    }

    private JButton createButton(JComponent component, Action action) {
        JButton but = new JButton(action);
        if (component != null) {
            component.add(but);
        }
        return but;
    }

    /**
     * Realization of rotating element to the left.
     * 
     * 
     */
    class LeftTurnAction extends MyAbstractAction {

        private static final long serialVersionUID = 1L;

        public LeftTurnAction(int mnemonic, String accelerator, String name) {
            super(mnemonic, accelerator, name);
            putValue(SMALL_ICON, new ImageIcon(ClassLoader
                .getSystemResource("icons/Left.gif")));

        }

        /**
         * The rotation tool can report a problem as an IllegalStateException; its message is shown
         * in an information dialog instead of leaving the event handler.
         */
        public void actionPerformed(ActionEvent e) {
            try {
                scheme.getTools().getRotationTool().rotateLeft();
            } catch (IllegalStateException exception) {
                JOptionPane.showMessageDialog(null, exception.getMessage(),
                    "Logical scheme editor", JOptionPane.INFORMATION_MESSAGE);
            }
        }

    }

    /**
     * Realization of rotating element to the right.
     * 
     * 
     */
    class RightTurnAction extends MyAbstractAction {
        private static final long serialVersionUID = 1L;

        public RightTurnAction(int mnemonic, String accelerator, String name) {
            super(mnemonic, accelerator, name);
            putValue(SMALL_ICON, new ImageIcon(ClassLoader
                .getSystemResource("icons/Right.gif")));
        }

        public void actionPerformed(ActionEvent e) {
            try {
                // Same handling as the left rotation, turning the other way.
                scheme.getTools().getRotationTool().rotateRight();
            } catch (IllegalStateException exception) {
                JOptionPane.showMessageDialog(null, exception.getMessage(),
                    "Logical scheme editor", JOptionPane.INFORMATION_MESSAGE);
            }

        }

    }

    /**
     * Abstract class describing actions of setting working tools. Sets chosen
     * tool as current.
     * 
     * 
     */
    abstract class AbstractSetToolAction extends MyAbstractAction {

        private static final long serialVersionUID = 1L;

        /**
         * Each tool action binds its key here through the frame's root pane, so tool actions are
         * created inside a MyFrame whose root pane already exists.
         */
        protected AbstractSetToolAction(int mnemonic, String accelerator,
            String name) {
            super(mnemonic, accelerator, name);
            getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                getAccelerator(), getName());
            getRootPane().getActionMap().put(getName(), this);
        }

        abstract void setTool();

        /**
         * A JToggleButton flips its own selection before the action runs, so a second click on the
         * active tool's button arrives here with that button already unselected.
         */
        public void actionPerformed(ActionEvent e) {
            JToggleButton button = actionToButtonMap.get(this);
            // Clicking the active button again: a creation tool returns to the default tool by
            // clicking defaultButton, whose own run releases this button, while the Default button
            // just gets its selection back. For example, with And active, clicking And again ends
            // with Default pressed and the default tool installed.
            if (button.equals(lastPressedButton)) {
                if (!defaultButton.equals(lastPressedButton)) {
                    defaultButton.doClick();
                } else {
                    defaultButton.getModel().setSelected(true);
                }
            } else {
                // A different tool was chosen. The previous button, if there is one, is released
                // and unselected by hand, since these toggle buttons share no ButtonGroup.
                if (lastPressedButton != null) {
                    lastPressedButton.getModel().setPressed(false);
                    lastPressedButton.getModel().setSelected(false);
                }
                button.getModel().setPressed(true);
                button.getModel().setSelected(true);
                setTool();
                // The cursor comes from the newly installed tool, so setTool has to run first.
                scheme.setCursor(scheme.getCurrentTool().getDefaultCursor());
                scheme.repaint();
                // Recorded last, so the next call compares against this button.
                lastPressedButton = button;
            }
            // Returning to the default tool gives focus back to the editor, so its key handling
            // works without another click.
            if (defaultButton.equals(button)) {
                scheme.requestFocus();
            }

        }

    }

    /**
     * Action for setting 'And' creation tool.
     * 
     * 
     */
    class SetAndCreationToolAction extends AbstractSetToolAction {
        private static final long serialVersionUID = 1L;

        protected SetAndCreationToolAction(int mnemonic, String accelerator,
            String name) {
            super(mnemonic, accelerator, name);
            putValue(SMALL_ICON, new ImageIcon(ClassLoader
                .getSystemResource("icons/And.gif")));
            putValue(SHORT_DESCRIPTION, "Set 'And' element creation tool");
        }

        @Override
        void setTool() {
            // The shared finish listener is added when the tool is chosen, so the tool can switch
            // the editor back to the default tool once it reports it has finished.
            scheme.setCurrentTool(scheme.getTools().getAndCreationTool());
            scheme.getTools().getAndCreationTool().addWorkFinishListener(
                toolsWorkFinishListener);
        }
    }

    /**
     * Action for setting 'Or' creation tool.
     * 
     * 
     */
    class SetOrCreationToolAction extends AbstractSetToolAction {
        private static final long serialVersionUID = 1L;

        protected SetOrCreationToolAction(int mnemonic, String accelerator,
            String name) {
            super(mnemonic, accelerator, name);
            putValue(SMALL_ICON, new ImageIcon(ClassLoader
                .getSystemResource("icons/Or.gif")));
            putValue(SHORT_DESCRIPTION, "Set 'Or' element creation tool");
        }

        @Override
        void setTool() {
            scheme.setCurrentTool(scheme.getTools().getOrCreationTool());
            scheme.getTools().getOrCreationTool().addWorkFinishListener(
                toolsWorkFinishListener);
        }
    }

    /**
     * Action for setting 'Not' creation tool.
     * 
     * 
     */
    class SetNotCreationToolAction extends AbstractSetToolAction {
        private static final long serialVersionUID = 1L;

        protected SetNotCreationToolAction(int mnemonic, String accelerator,
            String name) {
            super(mnemonic, accelerator, name);
            putValue(SMALL_ICON, new ImageIcon(ClassLoader
                .getSystemResource("icons/Not.gif")));
            putValue(SHORT_DESCRIPTION, "Set 'Not' element creation tool");
        }

        @Override
        void setTool() {
            scheme.setCurrentTool(scheme.getTools().getNotCreationTool());
            scheme.getTools().getNotCreationTool().addWorkFinishListener(
                toolsWorkFinishListener);
        }
    }

    /**
     * Action for setting 'Xor' creation tool.
     * 
     * 
     */
    class SetXorCreationToolAction extends AbstractSetToolAction {
        private static final long serialVersionUID = 1L;

        protected SetXorCreationToolAction(int mnemonic, String accelerator,
            String name) {
            super(mnemonic, accelerator, name);
            putValue(SMALL_ICON, new ImageIcon(ClassLoader
                .getSystemResource("icons/Xor.gif")));
            putValue(SHORT_DESCRIPTION, "Set 'Xor' element creation tool");
        }

        @Override
        void setTool() {
            scheme.setCurrentTool(scheme.getTools().getXorCreationTool());
            scheme.getTools().getXorCreationTool().addWorkFinishListener(
                toolsWorkFinishListener);
        }
    }

    /**
     * Action for setting wires' creation tool.
     * 
     * 
     */
    class SetWireCreationToolAction extends AbstractSetToolAction {
        private static final long serialVersionUID = 1L;

        protected SetWireCreationToolAction(int mnemonic, String accelerator,
            String name) {
            super(mnemonic, accelerator, name);
            putValue(SMALL_ICON, new ImageIcon(ClassLoader
                .getSystemResource("icons/Wire.gif")));
            putValue(SHORT_DESCRIPTION, "Set 'Wire' element creation tool");
        }

        @Override
        void setTool() {
            // The wire tool gets no finish listener here, so finishing with it does not switch
            // back to the default tool through that listener.
            scheme.setCurrentTool(scheme.getTools().getWireCreationTool());
        }
    }

    /**
     * Action for setting 'In' creation tool.
     * 
     * 
     */
    class SetInputCreationToolAction extends AbstractSetToolAction {
        private static final long serialVersionUID = 1L;

        protected SetInputCreationToolAction(int mnemonic, String accelerator,
            String name) {
            super(mnemonic, accelerator, name);
            putValue(SMALL_ICON, new ImageIcon(ClassLoader
                .getSystemResource("icons/Input.gif")));
            putValue(SHORT_DESCRIPTION, "Set 'In' element creation tool");
        }

        @Override
        void setTool() {
            scheme.setCurrentTool(scheme.getTools().getInputCreationTool());
            scheme.getTools().getInputCreationTool().addWorkFinishListener(
                toolsWorkFinishListener);
        }
    }

    /**
     * Action for setting 'Out' creation tool.
     * 
     * 
     */
    class SetOutputCreationToolAction extends AbstractSetToolAction {
        private static final long serialVersionUID = 1L;

        protected SetOutputCreationToolAction(int mnemonic, String accelerator,
            String name) {
            super(mnemonic, accelerator, name);
            putValue(SMALL_ICON, new ImageIcon(ClassLoader
                .getSystemResource("icons/Output.gif")));
            putValue(SHORT_DESCRIPTION, "Set 'Out' element creation tool");
        }

        @Override
        void setTool() {
            scheme.setCurrentTool(scheme.getTools().getOutputCreationTool());
            scheme.getTools().getOutputCreationTool().addWorkFinishListener(
                toolsWorkFinishListener);
        }

    }

    /**
     * Action for setting default tool.
     * 
     * 
     */
    class SetDefaultToolAction extends AbstractSetToolAction {
        private static final long serialVersionUID = 1L;

        protected SetDefaultToolAction(int mnemonic, String accelerator,
            String name) {
            super(mnemonic, accelerator, name);
            putValue(SMALL_ICON, new ImageIcon(ClassLoader
                .getSystemResource("icons/Default.gif")));
            putValue(SHORT_DESCRIPTION, "Set default tool");
        }

        @Override
        void setTool() {
            // No finish listener is added for the default tool.
            scheme.setCurrentTool(scheme.getTools().getDefaultTool());
        }
    }

    /**
     * Realization of 'Delete' action.
     * 
     * 
     */
    class DeleteAction extends MyAbstractAction {
        private static final long serialVersionUID = 1L;

        protected DeleteAction(int mnemonic, String accelerator, String name) {
            super(mnemonic, accelerator, name);
            putValue(SMALL_ICON, new ImageIcon(ClassLoader
                .getSystemResource("icons/EmptyImage.gif")));
            putValue(SHORT_DESCRIPTION, "Delete selection");
        }

        public void actionPerformed(ActionEvent e) {
            // Removes the editor's current selection of elements and wires.
            scheme.removeSelection();

        }

    }

    /**
     * Realization of 'Undo' action.
     * 
     * 
     */
    class UndoAction extends MyAbstractAction {
        private static final long serialVersionUID = 1L;

        protected UndoAction(int mnemonic, String accelerator, String name) {
            super(mnemonic, accelerator, name);
            putValue(SMALL_ICON, new ImageIcon(ClassLoader
                .getSystemResource("icons/Undo.gif")));
            putValue(SHORT_DESCRIPTION, "Cancel");
        }

        public void actionPerformed(ActionEvent e) {
            // Its enabled state follows the rule kept by the undo/redo listener in the
            // constructor.
            scheme.undo();
        }

    }

    /**
     * Realization of 'Redo' action.
     * 
     * 
     */
    class RedoAction extends MyAbstractAction {
        private static final long serialVersionUID = 1L;

        protected RedoAction(int mnemonic, String accelerator, String name) {
            super(mnemonic, accelerator, name);
            putValue(SMALL_ICON, new ImageIcon(ClassLoader
                .getSystemResource("icons/Redo.gif")));
            putValue(SHORT_DESCRIPTION, "Return");
        }

        public void actionPerformed(ActionEvent e) {
            scheme.redo();
        }

    }

    /**
     * Realization of stopping of emulation process.
     * 
     * 
     */
    public class StopAction extends MyAbstractAction {
        private static final long serialVersionUID = 1L;

        public StopAction(int mnemonic, String accelerator) {
            super(mnemonic, accelerator, "Stop");
            putValue(SMALL_ICON, new ImageIcon(ClassLoader
                .getSystemResource("icons/Stop.gif")));
            putValue(SHORT_DESCRIPTION, "Stop calculation");
        }

        public void actionPerformed(ActionEvent e) {
            // Asks the calculator to stop; the action is enabled only while a calculation is
            // reported as running.
            scheme.getCalculator().stop();
        }

    }

    /**
     * Realization of calculation next step of emulation process.
     * 
     * 
     */
    public class NextStepAction extends MyAbstractAction {
        private static final long serialVersionUID = 1L;

        public NextStepAction(int mnemonic, String accelerator) {
            super(mnemonic, accelerator, "Next");
            putValue(SMALL_ICON, new ImageIcon(ClassLoader
                .getSystemResource("icons/Next.gif")));
            putValue(SHORT_DESCRIPTION, "Next calculation step");
        }

        public void actionPerformed(ActionEvent e) {
            // Runs one step of the calculator; enabled only while the model reports the scheme as
            // calculatable.
            scheme.getCalculator().nextStep();
        }

    }

    /**
     * Realization of calculation before any output value changes(or
     * calculatation finishing).
     * 
     * 
     */
    public class CalculateAction extends MyAbstractAction {
        private static final long serialVersionUID = 1L;

        public CalculateAction(int mnemonic, String accelerator) {
            super(mnemonic, accelerator, "Calculate");
            putValue(SMALL_ICON, new ImageIcon(ClassLoader
                .getSystemResource("icons/Calc.gif")));
            putValue(SHORT_DESCRIPTION, "Calculate");
        }

        public void actionPerformed(ActionEvent e) {
            // Starts a calculation. The calculation listener enables Stop once the calculator
            // reports that it has started.
            scheme.getCalculator().calculate();
        }

    }

    /**
     * Realization of Save action.
     * 
     * 
     */
    public class SaveAction extends MyAbstractAction {
        private static final long serialVersionUID = 1L;

        public SaveAction(int mnemonic, String accelerator) {
            super(mnemonic, accelerator, "Save");
            putValue(SMALL_ICON, new ImageIcon(ClassLoader
                .getSystemResource("icons/Save.gif")));
            putValue(SHORT_DESCRIPTION, "Save");
        }

        public void actionPerformed(ActionEvent e) {
            // A known file is overwritten without asking. With no file yet, the same event goes to
            // Save as, which prompts for a name.
            if (!"".equals(lastFileName)) {
                try {
                    SaveLoadOperations.saveScheme(scheme, lastFileName);
                } catch (SaveLoadException exp) {
                    // A failed write is reported in an error dialog; callers learn of it only
                    // through isCanceled.
                    new ErrorDialog(exp).setVisible(true);
                }

            } else {
                saveAsAction.actionPerformed(e);
            }
        }
        
        /**
         * Tells whether the last save left the scheme unsaved, because its Save as dialog was
         * cancelled or writing failed: only a successful save marks the scheme unchanged.
         */
        public boolean isCanceled() {
            return scheme.isChanged();
        }

    }

    /**
     * Action for viewing information about this application.
     * 
     * 
     */
    public class AboutAction extends MyAbstractAction {
        private static final long serialVersionUID = 1L;
        /**
         * Created together with the action, so its contents are laid out once in the constructor.
         */
        final JDialog aboutFrame = new JDialog();
        private final JButton approveButton = new JButton(
            new ApproveAction());

        public AboutAction(int mnemonic, String accelerator) {
            super(mnemonic, accelerator, "About");
            putValue(SMALL_ICON, new ImageIcon(ClassLoader
                .getSystemResource("icons/About.gif")));
            putValue(SHORT_DESCRIPTION, "About");
            aboutFrame.setTitle("About");
            aboutFrame.setModal(true);
            // The modal dialog is hidden and reused on each About action.
            aboutFrame.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
            aboutFrame.setBounds(350, 180, 380, 265);
            aboutFrame.setResizable(false);
            Container pane = aboutFrame.getContentPane();
            FlowLayout flowLayout = new FlowLayout();
            flowLayout.setAlignment(FlowLayout.LEFT);
            // The content pane uses absolute positions, so each child gets explicit bounds below;
            // flowLayout serves only the text panel.
            pane.setLayout(null);

            JLabel picture = new JLabel(new ImageIcon(ClassLoader
                .getSystemResource("icons/Inform.gif")));
            picture.setBounds(30, 30, 50, 50);
            pane.add(picture);

            // As the dialog's default button, Ok also closes the dialog when Enter is pressed.
            aboutFrame.getRootPane().setDefaultButton(approveButton);
            JPanel panel = new JPanel(flowLayout);
            JLabel nameLabel = new JLabel("Logical scheme editor");
            panel.add(nameLabel);
            JLabel orgLabel = new JLabel(
                    "Academy of Modern Software Engineering");
            panel.add(orgLabel);
            // Set after the labels are added; FlowLayout reads its gaps at layout time, so the
            // 20-pixel vertical gap still applies.
            flowLayout.setVgap(20);

            JLabel authorLabel = new JLabel(
                    "Author: Mira Holtberg                                                ");
            panel.add(authorLabel);

            JLabel year = new JLabel(
                "2007                                                                  ");
            panel.add(year);

            panel.setBounds(90, 20, 250, 160);
            pane.add(panel);

            approveButton.setText("Ok");

            approveButton.setBounds(160, 180, 60, 30);
            pane.add(approveButton);

        }

        public void actionPerformed(ActionEvent e) {
            // The dialog is modal, so this call returns only after the dialog is hidden again.
            aboutFrame.setVisible(true);
        }

        private class ApproveAction extends AbstractAction {

            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e) {
                aboutFrame.setVisible(false);
            }

        }

    }

    /**
     * Realization of 'Save as' action.
     * 
     * 
     */
    public class SaveAsAction extends MyAbstractAction {
        private static final long serialVersionUID = 1L;
        /**
         * Path of the last file written by this action; it is copied into lastFileName, which the
         * other actions read.
         */
        private String lFileName = "";
        /**
         * True when the last run ended by dismissing the file chooser, false after a successful
         * write.
         */
        private boolean canceled = false;
        public SaveAsAction(int mnemonic, String accelerator) {
            super(mnemonic, accelerator, "Save as");
            putValue(SMALL_ICON, new ImageIcon(ClassLoader
                .getSystemResource("icons/EmptyImage.gif")));

        }

        /**
         * Loops until a file is written or the chooser is dismissed. A new chooser is built on
         * each pass, and a SaveLoadException shows an error dialog and opens the chooser again.
         */
        public void actionPerformed(ActionEvent e) {
            JFileChooser fileChooser = null;
            while (true) {
                try {
                    fileChooser = new JFileChooser();
                    fileChooser.setDialogTitle("Save scheme");
                    // Proposes Scheme1.xml, which is replaced by the last used path when one is
                    // known.
                    fileChooser.setSelectedFile(new File("Scheme1.xml"));
                    fileChooser.setLocation(200, 200);
                    if (!"".equals(lastFileName)) {
                        fileChooser.setSelectedFile(new File(lastFileName));
                    }
                    fileChooser.setFileFilter(new MyFileFilter());
                    fileChooser.setVisible(true);
                    int res = fileChooser.showSaveDialog(null);
                    if (res == JFileChooser.APPROVE_OPTION) {
                        File file = fileChooser.getSelectedFile();
                        if (file.exists()) {
                            // Yes goes on to overwrite. No, Cancel and closing the prompt all show
                            // the chooser again with the same preselected file.
                            int choise = JOptionPane.showConfirmDialog(
                                null, file.getAbsolutePath() + " already exists. " +
                                        "Do you want to replace file?", 
                                        "Logical scheme editor", JOptionPane.YES_NO_CANCEL_OPTION,
                                        JOptionPane.WARNING_MESSAGE);
                            
                            if (choise != JOptionPane.YES_OPTION) {
                                continue;
                            }
                        }
                        if (file.getParent() == null || file.getName() == null) {
                            fileChooser.setVisible(false);
                            break;
                        }
                        // The file is written from its parent directory and name given separately;
                        // the joined path then becomes the target of later Save calls.
                        SaveLoadOperations.saveScheme(scheme, file.getParent(),
                            file.getName());
                        canceled = false;
                        lFileName = file.getParent() + File.separator + file.getName();
                        lastFileName = lFileName;
                        break;
                    }
                    // Any chooser result other than approve, including closing the dialog, counts
                    // as cancelled.
                    canceled = true;
                    break;
                } catch (SaveLoadException exp) {
                    new ErrorDialog(exp).setVisible(true);
                }
            }
        }
        
        /**
         * Read by callers that chain to this action, while SaveAction's own isCanceled reads the
         * scheme's changed flag instead.
         */
        public boolean isCanceled() {
            return canceled;
        }
    }

    class FilesFilter implements FilenameFilter {
        public boolean accept(File dir, String name) {
            if (dir.isDirectory()) {
                return true;
            }
            return name.endsWith(".xml");
        }

    }

    /**
     * Realization of 'New' action.
     * 
     * 
     */
    public class NewAction extends MyAbstractAction {
        private static final long serialVersionUID = 1L;

        public NewAction(int mnemonic, String accelerator) {
            super(mnemonic, accelerator, "New");
            putValue(SMALL_ICON, new ImageIcon(ClassLoader
                .getSystemResource("icons/New.gif")));
            putValue(SHORT_DESCRIPTION, "Create new scheme");
        }

        /**
         * An unchanged scheme is replaced at once. For a changed one, Yes saves and then replaces
         * it unless the save was cancelled or failed, No replaces it without saving, and Cancel or
         * closing the dialog keeps the scheme. Each replacement also clears lastFileName, so the
         * next Save asks for a file.
         */
        public void actionPerformed(ActionEvent e) {
            if (!scheme.isChanged()) {
                // A fresh scheme gets the initial editor size of 730 by 330 pixels.
                scheme.newScheme(SCHEME_INITIAL_WIDTH, SCHEME_INITIAL_HEIGHT);
                lastFileName = "";
            } else {
                int choice = JOptionPane.showConfirmDialog(null,
                    "Do you want to save changes?", "Logical scheme editor",
                    JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
                switch (choice) {
                    case JOptionPane.CANCEL_OPTION:
                        break;
                    case JOptionPane.NO_OPTION:
                        scheme.newScheme(SCHEME_INITIAL_WIDTH, SCHEME_INITIAL_HEIGHT);
                        lastFileName = "";
                        schemeScrollPane.revalidate();
                        break;
                    case JOptionPane.CLOSED_OPTION:
                        break;
                    case JOptionPane.YES_OPTION:
                        saveAction.actionPerformed(e);
                        if (saveAction.isCanceled()) {
                            break;
                        }
                        scheme.newScheme(SCHEME_INITIAL_WIDTH, SCHEME_INITIAL_HEIGHT);
                        lastFileName = "";
                        break;
                    default:
                        break;
                }

            }

        }

    }

    /**
     * Realization of 'Load' action.
     * 
     * 
     */
    public class LoadAction extends MyAbstractAction {
        private static final long serialVersionUID = 1L;

        public LoadAction(int mnemonic, String accelerator) {
            super(mnemonic, accelerator, "Open");
            putValue(SMALL_ICON, new ImageIcon(ClassLoader
                .getSystemResource("icons/Open.gif")));
            putValue(SHORT_DESCRIPTION, "Open");
        }

        /**
         * Asks to save a changed scheme first. Cancel or closing the prompt aborts the load, as
         * does Yes when the save is cancelled or fails; otherwise Yes and No both go on to the
         * open dialog.
         */
        public void actionPerformed(ActionEvent e) {
            if (scheme.isChanged()) {
                int choice = JOptionPane.showConfirmDialog(null,
                    "Do you want to save changes?", "Logical scheme editor",
                    JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
                switch (choice) {
                    case JOptionPane.CANCEL_OPTION:
                        return;
                    case JOptionPane.NO_OPTION:
                        break;
                    case JOptionPane.CLOSED_OPTION:
                        return;
                    case JOptionPane.YES_OPTION:
                        saveAction.actionPerformed(e);
                        if (saveAction.isCanceled()) {
                            return;
                        }
                        break;
                    default:
                        break;
                }
            }
            JFileChooser fileChooser = null;
            // Loops only to retry after a load error. An approved file is loaded and a dismissed
            // dialog does nothing, and both end the loop. A SaveLoadException shows an error
            // dialog and opens the chooser again.
            while (true) {
                try {
                    fileChooser = new JFileChooser();
                    fileChooser
                        .setFileSelectionMode(JFileChooser.FILES_ONLY);
                    fileChooser.setLocation(200, 200);
                    // Preselects the last saved or opened file, so the chooser opens in its
                    // folder.
                    if (!"".equals(lastFileName) && lastFileName != null) {
                        fileChooser.setSelectedFile(new File(lastFileName));
                    }
                    fileChooser.setDialogTitle("Open scheme");
                    fileChooser.setFileFilter(new MyFileFilter());
                    fileChooser.setVisible(true);
                    int res = fileChooser.showOpenDialog(null);
                    if (res == JFileChooser.APPROVE_OPTION) {
                        File file = fileChooser.getSelectedFile();
                        // With no selected file nothing is loaded, and the loop still ends.
                        if (file == null) {
                            fileChooser.setVisible(false);
                        } else {
                            // loadScheme takes the name before the directory, the reverse of the
                            // order saveScheme uses.
                            SaveLoadOperations.loadScheme(file.getName(), file
                                .getParent(), scheme);
                            // A just-loaded scheme counts as unchanged, and its path becomes
                            // lastFileName so Save writes back to it.
                            scheme.setChanged(false);
                            lastFileName = file.getParent() + File.separator
                                + file.getName();
                        }
                    }
                    break;
                } catch (SaveLoadException exp) {
                    new ErrorDialog(exp).setVisible(true);
                }
            }

        }

    }

    /**
     * Filter used while saving or loading scheme file.
     * 
     * 
     */
    public class MyFileFilter extends FileFilter {

        @Override
        public boolean accept(File f) {
            // Directories pass so the user can browse into them. Files pass only when the name
            // ends with lower-case .xml, so Scheme.XML is not listed.
            if (f.isDirectory()) {
                return true;
            }
            return f.getName().endsWith(".xml");
        }

        @Override
        public String getDescription() {
            return "xml files";
        }
    }

    /**
     * Realization of 'Exit' action.
     * 
     * 
     */
    public class ExitAction extends MyAbstractAction {
        private static final long serialVersionUID = 1L;

        public ExitAction(int mnemonic, String accelerator, String name) {
            super(mnemonic, accelerator, name);
            putValue(SMALL_ICON, new ImageIcon(ClassLoader
                .getSystemResource("icons/EmptyImage.gif")));
        }

        /**
         * For a changed scheme, the program exits only after No or after a save that succeeded.
         * Cancel or closing the dialog keeps the program running.
         */
        public void actionPerformed(ActionEvent e) {
            if (scheme.isChanged()) {
                int choice = JOptionPane.showConfirmDialog(null,
                    "Do you want to save changes?", "Logical scheme editor",
                    JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
                switch (choice) {
                    case JOptionPane.CANCEL_OPTION:
                        break;
                    case JOptionPane.NO_OPTION:
                        System.exit(0);
                        break;
                    case JOptionPane.CLOSED_OPTION:
                        break;
                    case JOptionPane.YES_OPTION:
                        saveAction.actionPerformed(e);
                        if (!saveAction.isCanceled()) {
                            System.exit(0);
                        }
                        break;
                    default:
                        break;
                }

            } else {
                // An unchanged scheme ends the program at once, without a prompt.
                System.exit(0);
            }
        }

    }

    /**
     * Adds a status icon to the first column of the error table and otherwise draws cells as the
     * default renderer does.
     */
    private class MyTableCellRenderer extends DefaultTableCellRenderer {
        private static final long serialVersionUID = 1L;

        @Override
        public Component getTableCellRendererComponent(JTable table,
            Object value, boolean isSelected, boolean hasFocus, int row,
            int column) {
            JLabel label = (JLabel) super.getTableCellRendererComponent(table,
                value, isSelected, hasFocus, row, column);
            if (column == 0) {
                // The row's error decides between the warning and the error icon. The row index is
                // used directly on the model's list; no sorter is set on the table, so view and
                // model rows match.
                if (tableModel.getErrorData().get(row).getError().isWarning()) {
                    label.setIcon(new ImageIcon(ClassLoader
                        .getSystemResource("icons/warning.GIF")));
                } else {
                    label.setIcon(new ImageIcon(ClassLoader
                        .getSystemResource("icons/error.GIF")));
                }
            } else {
                // DefaultTableCellRenderer reuses one label for every cell, so without this an
                // icon set for column 0 would also show in later cells.
                label.setIcon(null);
            }
            return label;

        }
    }

    /**
     * Run of application.
     * 
     * @param args command line arguments.
     */
    public static void main(String[] args) throws IOException {

        // The constructor builds and shows the whole window, and the IOException it declares
        // passes out of main.
        new MyFrame();

    }

}
