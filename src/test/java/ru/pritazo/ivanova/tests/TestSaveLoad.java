/*
 * Checks that a scheme built in the editor survives being written to XML and read back, by saving
 * it, loading it into a fresh editor, saving again and comparing the two files. setUp fills the
 * shared field scheme with five elements and eight wires; the round-trip test saves it, and the
 * failure test tries to load bad files over it. Bad files are small temporary files from xmlFile,
 * and assertLoadFails requires each to raise SaveLoadException of the expected message type.
 */
package ru.pritazo.ivanova.tests;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

import ru.pritazo.ivanova.editor.InputOutputRemovingCommand;
import ru.pritazo.ivanova.editor.JSchemeEditor;
import ru.pritazo.ivanova.elements.AbstractElement;
import ru.pritazo.ivanova.presentations.AbstractElementPresentation;
import ru.pritazo.ivanova.presentations.BasicElementPresentation;
import ru.pritazo.ivanova.presentations.DataInElementPresentation;
import ru.pritazo.ivanova.presentations.DataOutElementPresentation;
import ru.pritazo.ivanova.saveload.CloseStreamOperation;
import ru.pritazo.ivanova.saveload.SaveLoadException;
import ru.pritazo.ivanova.saveload.SaveLoadOperations;

/**
 * Tests for Saving and Loading Scheme
 */
public class TestSaveLoad extends TestCase {
    /**
     * JUnit 3 makes a new instance for each test method, so each test gets its own editor, filled
     * by setUp before it runs.
     */
    JSchemeEditor scheme = new JSchemeEditor(0, 0);

    public void setUp() {

        BasicElementPresentation and = scheme.createAndElementPresentation(new Point(120, 40));
        BasicElementPresentation or = scheme.createOrElementPresentation(new Point(120, 120));
        DataInElementPresentation in = scheme.createDataInElementPresentation(new Point(30, 80));
        // Five outputs are needed because the wires below use In output indexes 0 to 4.
        in.setOutputCount(5);
        BasicElementPresentation xor = scheme.createXorElementPresentation(new Point(200, 80));
        DataOutElementPresentation out = scheme.createDataOutElementPresentation(new Point(300, 80));
        // Two inputs, so the wires below can use Out input indexes 0 and 1.
        out.setInputCount(2);

        // Each wire is given by the points of the connectors it joins; some calls pass the input
        // point first and others the output point first.
        scheme.createWireElementPresentation(
                and.getInputPresentations().get(0).getPoint(),
                in.getOutputPresentations().get(1).getPoint());
        scheme.createWireElementPresentation(
                or.getInputPresentations().get(0).getPoint(),
                in.getOutputPresentations().get(0).getPoint());
        scheme.createWireElementPresentation(
                or.getInputPresentations().get(1).getPoint(),
                in.getOutputPresentations().get(2).getPoint());
        scheme.createWireElementPresentation(
                or.getOutputPresentations().get(0).getPoint(),
                xor.getInputPresentations().get(0).getPoint());
        scheme.createWireElementPresentation(
                and.getOutputPresentations().get(0).getPoint(),
                xor.getInputPresentations().get(1).getPoint());
        scheme.createWireElementPresentation(
                xor.getOutputPresentations().get(0).getPoint(),
                out.getInputPresentations().get(1).getPoint());
        scheme.createWireElementPresentation(
                in.getOutputPresentations().get(3).getPoint(),
                and.getInputPresentations().get(1).getPoint());
        scheme.createWireElementPresentation(
                in.getOutputPresentations().get(4).getPoint(),
                out.getInputPresentations().get(0).getPoint());

        // One bit for each of the five In outputs, so the bit values are part of what is saved and
        // compared.
        in.getModel().setBits(new StringBuffer("11111"));
    }

    public void testSaveLoad() throws SaveLoadException {
        String fileName1 = "scheme1.xml";
        SaveLoadOperations.saveScheme(scheme, fileName1);

        // A fresh editor, so the second save holds only what was read back from the file.
        JSchemeEditor loadedScheme = new JSchemeEditor(0, 0);
        SaveLoadOperations.loadScheme("", fileName1, loadedScheme);

        String fileName2 = "scheme2.xml";
        SaveLoadOperations.saveScheme(loadedScheme, fileName2);

        Reader reader1 = null, reader2 = null;
        try {
            File file1 = new File(fileName1);
            File file2 = new File(fileName2);
            // The loop below reads only until the first file ends, so without this length check
            // extra characters at the end of the second file would go unnoticed.
            assertEquals(file1.length(), file2.length());

            reader1 = new FileReader(file1);
            reader2 = new FileReader(file2);
            int c1;
            while((c1 = reader1.read()) != -1) {
                int c2 = reader2.read();
                assertEquals(c1, c2);
            }
        } catch (FileNotFoundException e) {
            // A file that cannot be opened fails the test.
            fail();
        } catch (IOException e) {

        } finally {
            // Runs whether the comparison passed, failed or threw.
            CloseStreamOperation.close(reader1);
            CloseStreamOperation.close(reader2);
        }
    }

    /**
     * Each failure is found before the editor is touched, so it keeps the scheme of setUp.
     */
    public void testLoadFailureKeepsScheme() throws IOException {
        // A copy of the list taken before any load attempt, so it still shows the old contents
        // even if the editor's own list is changed in place.
        List<AbstractElementPresentation<? extends AbstractElement>> elements =
                new ArrayList<AbstractElementPresentation<? extends AbstractElement>>(scheme.getElementPresentations());
        // An unreadable file or text that is not XML must give ERROR; well-formed XML with the
        // wrong root or with an unknown element inside data must give WARNING.
        assertLoadFails(new File("missing.xml"), SaveLoadException.MessageType.ERROR);
        assertLoadFails(xmlFile("not xml"), SaveLoadException.MessageType.ERROR);
        assertLoadFails(xmlFile("<scheme/>"), SaveLoadException.MessageType.WARNING);
        assertLoadFails(xmlFile("<data><andElement id=\"0\"/><picture/></data>"),
                SaveLoadException.MessageType.WARNING);
        assertEquals(elements, scheme.getElementPresentations());
        // The eight wires made in setUp.
        assertEquals(8, scheme.getModel().getWires().size());
    }

    /**
     * An In cut to one output and made wider, with its bit, an Out cut to no input and a wire end
     * joined to nothing all come back as they were: saving the opened scheme writes the same file.
     */
    public void testCutElementsAndFreeWireEndSurviveSaveAndOpen() throws Exception {
        JSchemeEditor editor = new JSchemeEditor(0, 0);
        DataInElementPresentation in = editor.createDataInElementPresentation(new Point(30, 80));
        editor.addCommand(new InputOutputRemovingCommand(in, 1));
        editor.resizeElement(new Rectangle(30, 80, 70, 50), in);
        in.acceptDoubleClick("1");
        DataOutElementPresentation out = editor.createDataOutElementPresentation(new Point(300, 80));
        editor.addCommand(new InputOutputRemovingCommand(out, 0));
        // The end at (200, 200) touches no connector, which is why the loaded wire's end
        // InputOutput must be null below.
        editor.createWireElementPresentation(in.getOutputPresentations().get(0).getPoint(), new Point(200, 200));
        // An empty temporary file only supplies a unique directory and name for the save.
        File file = xmlFile("");
        SaveLoadOperations.saveScheme(editor, file.getParent(), file.getName());
        // Saving clears the changed flag.
        assertFalse(editor.isChanged());

        JSchemeEditor loaded = new JSchemeEditor(0, 0);
        SaveLoadOperations.loadScheme(file.getName(), file.getParent(), loaded);
        // The cast relies on the In, created first, still being first in the loaded list.
        DataInElementPresentation loadedIn = (DataInElementPresentation) loaded.getElementPresentations().get(0);
        assertEquals(1, loadedIn.getModel().getOutputs().size());
        assertEquals(1, loadedIn.getOutputPresentations().size());
        assertNull(loaded.getWirePresentations().get(0).getModel().getEndInputOutput());
        File again = xmlFile("");
        SaveLoadOperations.saveScheme(loaded, again.getParent(), again.getName());
        // Both saves are compared as whole UTF-8 texts, so any difference fails the test.
        assertEquals(new String(Files.readAllBytes(file.toPath()), "UTF-8"),
                new String(Files.readAllBytes(again.toPath()), "UTF-8"));
    }

    private void assertLoadFails(File file, SaveLoadException.MessageType type) {
        try {
            SaveLoadOperations.loadScheme(file.getName(), file.getParent(), scheme);
            // Reached only if loading did not throw; the failure it raises is not a
            // SaveLoadException, so the catch below does not swallow it.
            fail(file.getName());
        } catch (SaveLoadException e) {
            assertEquals(type, e.getType());
        }
    }

    /**
     * Writes the given text to a new temporary file that is deleted when the JVM exits; the writer
     * is closed even if writing fails.
     */
    private static File xmlFile(String content) throws IOException {
        File file = File.createTempFile("scheme", ".xml");
        file.deleteOnExit();
        FileWriter writer = new FileWriter(file);
        try {
            writer.write(content);
        } finally {
            writer.close();
        }
        return file;
    }

}
