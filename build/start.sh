#!/bin/bash
# Starts the program under Robolectric (src/test/java/app/start/StartApp.java):
# build/start.sh [--uri LINK] [--png FILE] [--server DIR]
cd "$(dirname "$0")/.."
args=()
while [ $# -gt 0 ]; do
  case "$1" in
    --uri) args+=("-Dstart.uri=$2"); shift 2 ;;
    --png) args+=("-Dstart.png=$2"); shift 2 ;;
    --server) args+=("-Dstart.server=$(cd "$OLDPWD" && readlink -f "$2")"); shift 2 ;;
    *) echo "usage: build/start.sh [--uri LINK] [--png FILE] [--server DIR]" >&2; exit 2 ;;
  esac
done
mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false "${args[@]}"
