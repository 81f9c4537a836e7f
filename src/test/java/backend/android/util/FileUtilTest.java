/*
 * Walks createOrExistsFile through its three outcomes in a temporary folder: an existing file
 * gives true, a missing file under missing folders is created along with them, and a folder at the
 * path gives false.
 */
package backend.android.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

public class FileUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void createOrExistsFileBranches() throws Exception {
        File existing = tmp.newFile("there.txt");
        assertTrue(FileUtil.createOrExistsFile(existing));

        File nested = new File(tmp.getRoot(), "tencent/MicroMsg/uuid.txt");
        assertTrue(FileUtil.createOrExistsFile(nested));
        assertTrue(nested.isFile());

        File folder = tmp.newFolder("uuid.txt");
        assertFalse(FileUtil.createOrExistsFile(folder));
    }
}
