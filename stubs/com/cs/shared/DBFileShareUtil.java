/*
 * Replacement for DBFileShareUtil of the maker's shared library com.cs.shared, which no registry
 * serves. Files that the server box leaves for the client (TSE and RKSV exports) are shared
 * through the database, table dbfileshare (dfs_name, dfs_daten, dfs_datneu); the newest file
 * whose name starts with the given key is written to the local file.
 */
package com.cs.shared;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DBFileShareUtil {

    public static void downloadFile(Connection con, Logger logger, File ziel, String namensanfang) throws Exception {
        String sql = "select dfs_name, dfs_daten from dbfileshare where dfs_name like ? order by dfs_datneu desc limit 1";
        try (PreparedStatement ps = con.prepareStatement(sql)) {
            ps.setString(1, namensanfang.replace("_", "\\_") + "%");
            try (ResultSet rs = ps.executeQuery()) {
                if (!rs.next()) {
                    throw new FileNotFoundException("Keine Datei '" + namensanfang + "*' in der Datenbank");
                }
                Files.copy(rs.getBinaryStream("dfs_daten"), ziel.toPath(), StandardCopyOption.REPLACE_EXISTING);
                logger.log(Level.INFO, rs.getString("dfs_name") + " geladen nach " + ziel.getAbsolutePath());
            }
        }
    }
}
