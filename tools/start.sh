#!/usr/bin/env bash
# Starts the stubs/ server, then the app under Robolectric (behind the licence check): App, then the
# screen named by $1 (default HomeActivity); saves a PNG of it under target/.
set -euo pipefail
cd "$(dirname "$0")/.."
screen=${1:-HomeActivity}
mkdir -p target/stub-server
javac -d target/stub-server stubs/server/StubServer.java
java -cp target/stub-server stubserver.StubServer stubs/server/files & server=$!
trap 'kill $server' EXIT
mvn -q -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false -Dscreen="$screen"
echo "saved target/screen-$screen.png"
