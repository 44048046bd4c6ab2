#!/bin/sh
# The start command: builds the app, then runs it under Robolectric (Start) and reads commands
# from standard input. See README.
set -e
cd "$(dirname "$0")/.."
# </dev/null: exec-maven-plugin (android-prep) pumps Maven's stdin into its child and would eat piped commands.
mvn -B -q test-compile </dev/null >&2
exec java -Drobolectric.usePreinstrumentedJars=false -Xmx3g --add-opens java.base/java.io=ALL-UNNAMED \
  -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt)" io.brasarel.app.Start
