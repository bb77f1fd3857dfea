package com.didi.map.common;

import android.os.StatFs;

import com.didi.hawaii.utils.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Comparator;

/**
 * Store a basic file on device.
 *
 */
public class FileStore {
    private File dir;
    private long maxSize;
    private long currentSize;
    private Object lock;
    private String path;

    /**
     * Only the last path level is created. A currentSize of -1 means the directory has not been
     * measured yet; hasSpaceFor measures it on first use.
     */
    public FileStore (String path, long maxSize) {
        this.path = path;
        dir = new File(path);
        currentSize = -1;

        if (!dir.exists()) {
            dir.mkdir();
        }
        this.maxSize = maxSize;
        lock = new Object();
    }

    public byte[] readBytes(String fileName) {
        return readBytes("", fileName);
    }

    /**
     * Returns null when the file can't be opened or reading fails; the stream is closed in both
     * cases.
     */
    public byte[] readBytes(String dirName, String fileName ) {
        InputStream is =  openInputStream(dirName, fileName);
        if (is == null)
            return null;
        byte[] bytes = null;
        try {
            bytes = FileUtil.readAllBytes(is);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bytes;
    }

    public InputStream openInputStream(String dirName, String fileName) {
        File file = getFile(dirName, fileName);
        InputStream is = null;
        try {
            is = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return is;
    }

    public InputStream openInputStream(String fileName) {
        return openInputStream("", fileName);
    }

    public boolean write(String fileName, InputStream is) {
        return write("", fileName, is);
    }

    public boolean write(String dirName, String fileName, InputStream is) {
        // The stream length is unknown, so only eviction pressure is checked and currentSize is
        // not increased. The caller keeps ownership of is, and a partial file may remain on
        // failure.
        if (!hasSpaceFor(0)) {
            return false;
        }
        FileOutputStream fos = null;
        try {
            fos = openOutputStream(dirName, fileName);
            int len = 0;
            byte[] bytes = new byte[10240];
            while ((len = is.read(bytes)) != -1) {
                fos.write(bytes, 0, len);
            }
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    public boolean write(String dirName, String fileName, byte[] bytes) {
        if (!hasSpaceFor(bytes.length)) {
            return false;
        }
        File file = getFile(dirName, fileName);
        long oldLength = file.length();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(bytes);
            // Counted only after the write has succeeded.
            currentSize += bytes.length - oldLength;
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    public boolean write(String fileName, byte[] bytes) {
        return write("", fileName, bytes);
    }

    private FileOutputStream openOutputStream(String dirName, String fileName) throws FileNotFoundException {

        File file = getFile(dirName, fileName);
        FileOutputStream fos = new FileOutputStream(file);
        return fos;
    }

    private File getFile(String dirName, String fileName) {
        // Every access, read or write, creates the subdirectory if needed and refreshes its
        // modification time.
        synchronized (lock) {
            File subdir = new File(dir, dirName);
            if (!subdir.exists()) {
                subdir.mkdir();
            }
            subdir.setLastModified(System.currentTimeMillis());
            File file = new File(subdir, fileName);
            return file;
        }
    }

    // Return available size in bytes.
    private long getAvailableSpace(String path) {
        try {
            StatFs status = null;
            status = new StatFs(path);

            long blockSize;
            blockSize = status.getBlockSize();

            long blocks;
            blocks = status.getAvailableBlocks();
            // Both factors are long here, so the product can't overflow int, e.g. 1000 blocks of
            // 4096 bytes give 4,096,000. Any failure reports 0 free bytes.
            return blocks * blockSize;
        } catch (Exception e){
        }
        return 0;
    }

    /**
     * Check whether a file of the given size can be stored, evicting files
     * from the directory if the size limit or the free space would be exceeded.
     *
     * @param fileSize
     *            the size of the file about to be saved
     * @return <b>true</b> if the file fits or enough files were evicted,
     *         <b>false</b> otherwise
     */
    private boolean hasSpaceFor(int fileSize) {
        long availableSpace = getAvailableSpace(path);
        // Compute directory size if we haven't yet
        if (currentSize < 0) {
            currentSize = FileUtil.getSize(dir);
        }
        // When eviction reaches its target, true is returned without rechecking that fileSize now
        // fits.
        if (currentSize + fileSize > maxSize
                || availableSpace < fileSize) {
            if(!evictFiles(getEvictTarget(fileSize), dir)) {
                return false;
            }
        }

        return true;
    }

    private long getEvictTarget(int fileSize) {
        // The target ignores fileSize and is always a third of maxSize, e.g. 30 MB gives 10 MB.
        return maxSize/3;
    }

    /**
     * Evict files from the passed directory until at least targetSize
     * has been freed.
     *
     * @param targetSize
     *            the required amount of space to be freed
     * @param directory
     *            the directory which needs to be evicted
     * @return <b>true</b> if at least targetSize was freed,
     *         <b>false</b> otherwise
     */
    private boolean evictFiles(long targetSize, File directory) {

        if (!directory.exists()) {
            return false;
        }

        long tempSize = 0;
        File files[] = directory.listFiles();
        if (files == null || files.length < 1) {
            return false;
        }

        // Entries are visited in listFiles order, which is unspecified. currentSize is reduced per
        // entry and stays reduced even when the target is not reached and false is returned.
        for (File file : files) {
            long size = FileUtil.deleteAndGetSize(file);
            tempSize += size;
            currentSize -= size;
            if (tempSize >= targetSize) {
                // Evicted what we need
                return true;
            }
        }

        return false;
    }

    // Empty; subclasses may override to specify an order of files to evict.
    public void setEvictionOrder(Comparator<File> comparator) {

    }
}
