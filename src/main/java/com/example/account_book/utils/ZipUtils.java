package com.example.account_book.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs a folder into a zip archive.
 */
public class ZipUtils {

    /**
     * Writes srcDir and everything below it to out. With keepDirStructure the entries keep their
     * paths under the folder's name, and empty folders are kept; without it every file lies at the
     * top of the archive. The caller closes out.
     */
    public static void toZip(String srcDir, OutputStream out, boolean keepDirStructure) throws IOException {
        ZipOutputStream zos = new ZipOutputStream(out);
        File source = new File(srcDir);
        compress(source, zos, source.getName(), keepDirStructure);
        zos.finish();
    }

    private static void compress(File file, ZipOutputStream zos, String name, boolean keepDirStructure) throws IOException {
        if (file.isFile()) {
            zos.putNextEntry(new ZipEntry(name));
            InputStream in = new FileInputStream(file);
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                zos.write(buf, 0, len);
            }
            in.close();
            zos.closeEntry();
            return;
        }
        File[] files = file.listFiles();
        if (files == null || files.length == 0) {
            if (keepDirStructure) {
                zos.putNextEntry(new ZipEntry(name + "/"));
                zos.closeEntry();
            }
            return;
        }
        for (File child : files) {
            compress(child, zos, keepDirStructure ? name + "/" + child.getName() : child.getName(), keepDirStructure);
        }
    }
}
