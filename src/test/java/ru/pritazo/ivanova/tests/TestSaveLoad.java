package ru.pritazo.ivanova.tests;

import java.awt.Point;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;

import junit.framework.TestCase;

import ru.pritazo.ivanova.editor.JSchemeEditor;
import ru.pritazo.ivanova.presentations.BasicElementPresentation;
import ru.pritazo.ivanova.presentations.DataInElementPresentation;
import ru.pritazo.ivanova.presentations.DataOutElementPresentation;
import ru.pritazo.ivanova.presentations.InputOutputPresentation;
import ru.pritazo.ivanova.saveload.CloseStreamOperation;
import ru.pritazo.ivanova.saveload.SaveLoadException;
import ru.pritazo.ivanova.saveload.SaveLoadOperations;

/**
 * Tests for Saving and Loading Scheme
 */
public class TestSaveLoad extends TestCase {
    /**
     * The editor is a field, so JUnit 3 builds a fresh one for each test method and setUp always
     * fills an empty scheme.
     */
    JSchemeEditor scheme = new JSchemeEditor(0, 0);

    public void setUp() {

        BasicElementPresentation and = scheme.createAndElementPresentation(new Point(120, 40));
        BasicElementPresentation or = scheme.createOrElementPresentation(new Point(120, 120));
        DataInElementPresentation in = scheme.createDataInElementPresentation(new Point(30, 80));
        // Five outputs are needed because the wires below use output indexes 0 to 4; fewer would
        // make get(4) throw.
        in.setOutputCount(5);
        BasicElementPresentation xor = scheme.createXorElementPresentation(new Point(200, 80));
        DataOutElementPresentation out = scheme.createDataOutElementPresentation(new Point(300, 80));
        // Two inputs are needed because the wires below connect to input indexes 0 and 1.
        out.setInputCount(2);

        // Wires are created from the connector points, so each element has to be placed and sized
        // before its wires are made.
        scheme.createWireElementPresentation(
                ((InputOutputPresentation)(and.getInputPresentations().get(0))).getPoint(),
                ((InputOutputPresentation)(in.getOutputPresentations().get(1))).getPoint());
        scheme.createWireElementPresentation(
                ((InputOutputPresentation)(or.getInputPresentations().get(0))).getPoint(),
                ((InputOutputPresentation)(in.getOutputPresentations().get(0))).getPoint());
        scheme.createWireElementPresentation(
                ((InputOutputPresentation)(or.getInputPresentations().get(1))).getPoint(),
                ((InputOutputPresentation)(in.getOutputPresentations().get(2))).getPoint());
        scheme.createWireElementPresentation(
                ((InputOutputPresentation)(or.getOutputPresentations().get(0))).getPoint(),
                ((InputOutputPresentation)(xor.getInputPresentations().get(0))).getPoint());
        scheme.createWireElementPresentation(
                ((InputOutputPresentation)(and.getOutputPresentations().get(0))).getPoint(),
                ((InputOutputPresentation)(xor.getInputPresentations().get(1))).getPoint());
        scheme.createWireElementPresentation(
                ((InputOutputPresentation)(xor.getOutputPresentations().get(0))).getPoint(),
                ((InputOutputPresentation)(out.getInputPresentations().get(1))).getPoint());
        scheme.createWireElementPresentation(
                ((InputOutputPresentation)(in.getOutputPresentations().get(3))).getPoint(),
                ((InputOutputPresentation)(and.getInputPresentations().get(1))).getPoint());
        scheme.createWireElementPresentation(
                ((InputOutputPresentation)(in.getOutputPresentations().get(4))).getPoint(),
                ((InputOutputPresentation)(out.getInputPresentations().get(0))).getPoint());

        // Five bits, one per output set above, so the saved file also carries the input values.
        in.getModel().setBits(new StringBuffer("11111"));
    }

    /**
     * Round trip: save, load into an empty editor, then save again. Matching files show that
     * loading rebuilt everything saving writes.
     */
    public void testSaveLoad() throws SaveLoadException {
        String fileName1 = "scheme1.xml";
        SaveLoadOperations.saveScheme(scheme, fileName1);

        JSchemeEditor loadedScheme = new JSchemeEditor(0, 0);
        // The first argument is left empty, so the file name alone gives the path to read.
        SaveLoadOperations.loadScheme("", fileName1, loadedScheme);

        String fileName2 = "scheme2.xml";
        SaveLoadOperations.saveScheme(loadedScheme, fileName2);

        Reader reader1 = null, reader2 = null;
        try {
            File file1 = new File(fileName1);
            File file2 = new File(fileName2);
            // Comparing lengths first matters because the loop only reads to the end of the first
            // file; without it, extra content in the second file would pass.
            assertEquals(file1.length(), file2.length());

            reader1 = new FileReader(file1);
            reader2 = new FileReader(file2);
            int c1;
            while((c1 = reader1.read()) != -1) {
                int c2 = reader2.read();
                assertEquals(c1, c2);
            }
        } catch (FileNotFoundException e) {
            fail();
        } catch (IOException e) {

        } finally {
            // Both readers are closed even when an assertion fails; either may still be null if
            // opening failed.
            CloseStreamOperation.close(reader1);
            CloseStreamOperation.close(reader2);
        }
    }

}
