/*
 * Compiles each .jrxml file in the directory given as the first argument into a .jasper file of
 * the same base name in the directory given as the second, creating that directory first and then
 * printing how many reports were compiled.
 */
import java.io.File;

import net.sf.jasperreports.engine.JasperCompileManager;

/**
 * Build tool: compiles every report source SRC_DIR/NAME.jrxml into OUT_DIR/NAME.jasper, the
 * compiled files the program loads from CConfig.ReportPfad.
 *
 * Usage: java -cp CLASSPATH scripts/CompileReports.java SRC_DIR OUT_DIR
 */
public class CompileReports {

    public static void main(String[] args) throws Exception {
        File src = new File(args[0]);
        File out = new File(args[1]);
        out.mkdirs();
        File[] sources = src.listFiles((dir, name) -> name.endsWith(".jrxml"));
        for (File source : sources) {
            // Strips the suffix from the file name, so Kasse.jrxml yields Kasse and is written as
            // Kasse.jasper.
            String name = source.getName().substring(0, source.getName().length() - ".jrxml".length());
            JasperCompileManager.compileReportToFile(source.getPath(), new File(out, name + ".jasper").getPath());
        }
        System.out.println(sources.length + " reports compiled into " + out.getPath());
    }
}
