/*
 * Manual runner that sets CBasis.anwid and CBasis.gesch to fixed values, generates the CSV files
 * for May 2021 into C:/temp and prints the start and end times.
 */
package pelbeNia.tsecsvexport;

import privalix.CBasis;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.Month;

public class TestStammAbschlussGenerator {

    public static void main(String[] args) {
        String verzeichnis = "C:/temp";
        LocalDate start = LocalDate.of(2021, Month.MAY, 1);
        LocalDate ende = LocalDate.of(2021, Month.MAY, 31);

        CBasis.anwid = 267;
        CBasis.gesch = 1;

        System.out.println("Start: " + LocalTime.now());
        try {
            CSVGenerator.generateCSVFiles(verzeichnis, start, ende);
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("Ende: " + LocalTime.now());

    }
}
