#!/bin/bash
# Starts a MariaDB server (Debian package mariadb-server) on 127.0.0.1 for the tests of the data
# components (001_cyrerix), with the test database cyrtest and the user cyr (password cyrpw).
# Table names are without case (lower_case_table_names=1), as on the engines the lookup dialog was
# written for; a server that already listens there (e.g. the system service) needs that in its config.
# Does nothing when that user can already reach the database.
# Data lives in $MARIADB_DIR (default /tmp/cyrerix-mariadb).
set -e
PORT=${MARIADB_PORT:-3306}
DIR=${MARIADB_DIR:-/tmp/cyrerix-mariadb}
PATH=$PATH:/usr/sbin
CYR=(mariadb --no-defaults --protocol=tcp -h127.0.0.1 -P"$PORT" -ucyr -pcyrpw cyrtest)
if "${CYR[@]}" -e "SELECT 1" >/dev/null 2>&1; then
  # unless it is our own server, started without that setting: stop it to start it again with it
  [ "$("${CYR[@]}" -Nse "SELECT @@socket FROM DUAL WHERE @@lower_case_table_names = 0")" = "$DIR/sock" ] || exit 0
  mariadb-admin --no-defaults --socket="$DIR/sock" -uroot shutdown
fi
if mariadb-admin --no-defaults --protocol=tcp -h127.0.0.1 -P"$PORT" ping >/dev/null 2>&1; then
  # a server already listens there (e.g. the system service): add the database and user as its root
  ROOT=(mariadb -uroot)
else
  mkdir -p "$DIR"
  ME=$(id -un)
  if [ ! -d "$DIR/data/mysql" ]; then
    mariadb-install-db --no-defaults --lower-case-table-names=1 --user="$ME" --datadir="$DIR/data" --auth-root-authentication-method=socket >"$DIR/install.log" 2>&1
  fi
  nohup mariadbd --no-defaults --lower-case-table-names=1 --user="$ME" --datadir="$DIR/data" --socket="$DIR/sock" \
    --pid-file="$DIR/pid" --port="$PORT" --bind-address=127.0.0.1 --log-error="$DIR/error.log" >/dev/null 2>&1 &
  for i in $(seq 60); do
    mariadb-admin --no-defaults --socket="$DIR/sock" -uroot ping >/dev/null 2>&1 && break
    sleep 0.5
  done
  ROOT=(mariadb --no-defaults --socket="$DIR/sock" -uroot)
  # tables a data dir made without that setting holds with upper-case names are out of reach now:
  # they go with the test database, which is made again below
  if ls "$DIR/data/cyrtest" 2>/dev/null | grep -q '[A-Z]'; then "${ROOT[@]}" -e "DROP DATABASE cyrtest"; fi
fi
"${ROOT[@]}" <<'SQL'
CREATE DATABASE IF NOT EXISTS cyrtest;
CREATE USER IF NOT EXISTS 'cyr'@'127.0.0.1' IDENTIFIED BY 'cyrpw';
CREATE USER IF NOT EXISTS 'cyr'@'localhost' IDENTIFIED BY 'cyrpw';
GRANT ALL ON cyrtest.* TO 'cyr'@'127.0.0.1';
GRANT ALL ON cyrtest.* TO 'cyr'@'localhost';
SQL
