#!/usr/bin/env bash
# Installs and starts MariaDB where needed, then creates the database "backend", its user and the
# tables of src/main/resources/schema.sql. Runs as root, as on a new machine.
set -euo pipefail
cd "$(dirname "$0")"
if [ ! -x /usr/sbin/mariadbd ]; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server >/dev/null
fi
mariadb-admin ping >/dev/null 2>&1 || service mariadb start
mariadb -e "CREATE DATABASE IF NOT EXISTS backend;
    CREATE USER IF NOT EXISTS 'backend'@'localhost' IDENTIFIED BY 'backend';
    GRANT ALL ON backend.* TO 'backend'@'localhost';"
mariadb backend < src/main/resources/schema.sql
