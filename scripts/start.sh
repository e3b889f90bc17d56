#!/usr/bin/env bash
# Starts the program on this machine: the local MariaDB with the schema (scripts/db-setup.sh),
# the Serverbox stand-in on loopback, the config file the program reads, then the program on
# the display (a virtual one under Xvfb where there is none).
#
# Usage: scripts/start.sh [artikel_konvert]
#   BOX_SERIAL  serial the Serverbox stand-in names (default LOCAL); empty: first-run branch
#   BOX_SYSTEM  product line the box names (default "Privalix Next", or "Victory")
set -euo pipefail
ROOT="$(cd "$(dirname "$0")/.." && pwd)"
RUN="$ROOT/target/run"
BOX_PORT="${BOX_PORT:-9001}"
mkdir -p "$RUN"

bash "$ROOT/scripts/db-setup.sh"

cd "$ROOT"
mvn -B -q -DskipTests package dependency:build-classpath -Dmdep.outputFile=target/cp.txt
CP="$ROOT/target/classes:$(cat target/cp.txt)"

# The Serverbox stand-in, on loopback, with the settings of this machine's database.
cat > "$RUN/serverbox.properties" <<PROPS
BIND_HOST=127.0.0.1
DB_HOST=127.0.0.1
DB_PORT=3306
DB_NAME=daten
DB_USER=privalix
DB_PASS=privalix
ANWID=1
GESCH=1
SYSTEM=${BOX_SYSTEM:-Privalix Next}
SERIAL=${BOX_SERIAL-LOCAL}
PROPS
if [ -f "$RUN/serverbox.pid" ] && kill -0 "$(cat "$RUN/serverbox.pid")" 2>/dev/null; then
    kill "$(cat "$RUN/serverbox.pid")"; sleep 1
fi
java -cp "$CP" serverbox.ServerboxStandIn "$BOX_PORT" "$RUN/serverbox.properties" > "$RUN/serverbox.log" 2>&1 &
echo $! > "$RUN/serverbox.pid"
for _ in $(seq 50); do (exec 3<>"/dev/tcp/127.0.0.1/$BOX_PORT") 2>/dev/null && break; sleep 0.2; done

# The reports, compiled to where the program loads them (CConfig.getReportPfad on Linux); the
# tax-office export reads ./reports/index.xml from the working folder.
if [ ! -f /home/software/reports/.compiled ] || [ -n "$(find src/main/resources/reports -newer /home/software/reports/.compiled)" ]; then
    java -cp "$CP" scripts/CompileReports.java src/main/resources/reports /home/software/reports
    touch /home/software/reports/.compiled
fi
mkdir -p "$RUN/reports"
cp src/main/resources/reports/index.xml "$RUN/reports/"

# The till's condensed font, read from ./fonts/bluecond.ttf (CConfig.getFontPfad): Debian's
# condensed DejaVu stands in for it.
FONT=/usr/share/fonts/truetype/dejavu/DejaVuSansCondensed-Bold.ttf
[ -f "$FONT" ] || { apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq fonts-dejavu-extra; }
mkdir -p "$RUN/fonts"
cp "$FONT" "$RUN/fonts/bluecond.ttf"

# Reports are filled into a PDF and opened with the desktop's PDF handler (PrintUtil,
# Desktop.open): Debian's mupdf, registered for PDF files.
command -v mupdf >/dev/null && command -v xdg-mime >/dev/null || { apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mupdf xdg-utils; }
xdg-mime default mupdf.desktop application/pdf

# The webcam list (WebcamPicker: customer photos, the camera choice in the settings) loads its
# native grabber, which needs libv4l2.
ldconfig -p | grep libv4l2.so.0 >/dev/null || { apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq libv4l-0; }

# The box's shared folders, written on Linux: backups (DBBackupUtil2.csBackup) and the GDPdU
# export (csFinanzExport); the box's cash drawer modes, listed by the settings
# (csMultiCombobox.initKassenschubModus), none of them here.
mkdir -p /home/software/freigaben/sicherungen /home/software/freigaben/export /home/software/serverboxx/tools/kassenschub

# The trust store the program names for TLS (CConfig.getZertifikatPfad, with the password set in
# Privalix.initConfig): Debian's CA certificates. Every e-mail loads it (InteractiveTrustManager).
if [ ! -f /home/software/cert/keystore.jks ]; then
    mkdir -p /home/software/cert
    keytool -importkeystore -noprompt -srckeystore /etc/ssl/certs/java/cacerts -srcstorepass changeit \
        -destkeystore /home/software/cert/keystore.jks -deststoretype JKS -deststorepass TRUSTSTORE_PASSWORD >/dev/null 2>&1
fi

# The config file the program reads on Linux (CConfig.propertyPath, set in Privalix.initConfig).
mkdir -p /home/software/serverboxx
cat > /home/software/serverboxx/config.properties <<PROPS
ZUGRIFF=LOKAL
SS_HOST=127.0.0.1
SS_PORT=$BOX_PORT
PROPS

if [ -z "${DISPLAY:-}" ]; then
    command -v Xvfb >/dev/null || { apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq xvfb; }
    # Wide and high enough for the widest window (Inventurbearbeitung, 2144 px) and the start
    # screen (1097 px high).
    Xvfb :77 -screen 0 2560x1440x24 >/dev/null 2>&1 &
    export DISPLAY=:77
    sleep 1
fi

# The salon's time zone, the one the JDBC URL names (MySQLConnection): working times are
# reckoned as local times of day (csArbeitszeitenPause).
export TZ=Europe/Berlin
cd "$RUN"
if [ "${1:-}" = artikel_konvert ]; then
    exec java -DDB_HOST=127.0.0.1 -DDB_PORT=3306 -DDB_NAME=daten -DDB_USER=privalix -DDB_PASS=privalix \
        -DANWID=1 -DGESCH=1 -cp "$CP" privalix.artikel_konvert
fi
exec java -cp "$CP" privalix.Privalix
