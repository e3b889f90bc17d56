#!/usr/bin/env bash
# Installs MariaDB from Debian's packages where it is missing, starts it on this machine
# (127.0.0.1:3306, no systemd) and creates the database, its user and the schema from
# src/main/resources/db/*.sql, loaded in name order. Runs as root; running it again does no harm.
#
# Usage: scripts/db-setup.sh [DATABASE]    (default: $DB_NAME, else daten, the name the code expects)
# Tests pass their own name, e.g. scripts/db-setup.sh daten_test.
set -euo pipefail

DB_NAME="${1:-${DB_NAME:-daten}}"
DB_USER=privalix
DB_PASS=privalix
ROOT_DIR="$(cd "$(dirname "$0")/.." && pwd)"
SCHEMA_DIR="$ROOT_DIR/src/main/resources/db"

if ! command -v mariadbd-safe >/dev/null 2>&1 || ! command -v openssl >/dev/null 2>&1 || [ ! -e /usr/share/zoneinfo/Europe/Berlin ]; then
    apt-get update
    DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server mariadb-client openssl tzdata
fi

# The client connects with useSSL=true, so the server needs a certificate.
SSL_DIR=/etc/mysql/privalix-ssl
if [ ! -f "$SSL_DIR/server-key.pem" ]; then
    mkdir -p "$SSL_DIR"
    openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj "/CN=localhost" \
        -keyout "$SSL_DIR/server-key.pem" -out "$SSL_DIR/server-cert.pem" 2>/dev/null
    chown -R mysql:mysql "$SSL_DIR"
fi

# The code names its tables in mixed case (Belegkopf, Kalender, Thumbnails) and expects the
# lenient SQL mode of older MySQL servers.
cat > /etc/mysql/mariadb.conf.d/90-privalix.cnf <<EOF
[mysqld]
bind-address = 127.0.0.1
port = 3306
lower_case_table_names = 1
sql_mode = NO_ENGINE_SUBSTITUTION
ssl_cert = $SSL_DIR/server-cert.pem
ssl_key = $SSL_DIR/server-key.pem
# The salon's time zone, which the client's connection names (serverTimezone=Europe/Berlin): the
# times the server writes with now() are the salon's.
[mysqld_safe]
timezone = Europe/Berlin
EOF

# A server started without these settings (e.g. by the package install) is restarted.
if mariadb-admin ping --silent >/dev/null 2>&1 \
        && [ "$(mariadb -N -e "SELECT @@lower_case_table_names = 1 AND @@system_time_zone IN ('CET', 'CEST')")" != 1 ]; then
    mariadb-admin shutdown
fi
if ! mariadb-admin ping --silent >/dev/null 2>&1; then
    mkdir -p /run/mysqld
    chown mysql:mysql /run/mysqld
    [ -d /var/lib/mysql/mysql ] || mariadb-install-db --user=mysql >/dev/null
    nohup mariadbd-safe --user=mysql >/dev/null 2>&1 &
    for _ in $(seq 1 60); do
        mariadb-admin ping --silent >/dev/null 2>&1 && break
        sleep 1
    done
    mariadb-admin ping --silent >/dev/null
fi

mariadb <<EOF
CREATE DATABASE IF NOT EXISTS \`$DB_NAME\` CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS '$DB_USER'@'localhost' IDENTIFIED BY '$DB_PASS';
CREATE USER IF NOT EXISTS '$DB_USER'@'127.0.0.1' IDENTIFIED BY '$DB_PASS';
GRANT ALL ON \`$DB_NAME\`.* TO '$DB_USER'@'localhost';
GRANT ALL ON \`$DB_NAME\`.* TO '$DB_USER'@'127.0.0.1';
EOF

for f in "$SCHEMA_DIR"/*.sql; do
    mariadb "$DB_NAME" < "$f"
done
echo "database $DB_NAME ready on 127.0.0.1:3306"
