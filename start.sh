#!/usr/bin/env bash
# Starts the app under Robolectric, its host here: serves the ads-config stand-in on 127.0.0.1, opens
# the manifest's launcher activity, and prints what the screen shows.
set -euo pipefail
cd "$(dirname "$0")"
port=${PORT:-8765}
python3 -m http.server "$port" --bind 127.0.0.1 --directory stubs/ads-config >/dev/null 2>&1 &
server=$!
trap 'kill $server' EXIT
mvn -B -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false -Dkeepscreenon.api.url="http://127.0.0.1:$port/"
