#!/usr/bin/env bash
# Starts an Eclipse 4.30 IDE workbench with the plug-in that the root POM builds (target/zenflow-1.0.0-SNAPSHOT.jar)
# on the workspace folder given as argument (default: target/workspace here). The first run copies the bundles that
# pom.xml names into target/bundles and gives the batik CSS and commons-jxpath jars an OSGi manifest.
# With --check first, it asks the framework's console for the plug-in's bundle once the workbench window is up (giving
# up after 3 minutes), prints the answer, stops the workbench and exits 0 only if the bundle is resolved.
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target B=$PWD/target/bundles
PLUGIN=$(cd ../.. && pwd)/target/zenflow-1.0.0-SNAPSHOT.jar
CHECK=; [ "${1:-}" = --check ] && { CHECK=1; shift; }
WS=$(realpath -m "${1:-$T/workspace}")

# bundle JAR NAME VERSION EXPORT-ATTRS DIR [CLASSPATH]: JAR holds DIR under a manifest of bundle NAME that exports
# the packages with classes in DIR or in the jars at its top
bundle() {
  local pkgs; pkgs=$( (cd "$5" && find . -name '*.class' && find . -maxdepth 1 -name '*.jar' -exec jar tf {} \;) |
    grep '\.class$' | sed 's,^\./,,; s,/[^/]*$,,; s,/,.,g' | sort -u | sed "s/\$/$4/" | paste -sd, | sed 's/,/,\n /g')
  { printf 'Bundle-ManifestVersion: 2\nBundle-SymbolicName: %s\nBundle-Version: %s\n' "$2" "$3"
    printf 'DynamicImport-Package: *\nExport-Package: %s\n' "$pkgs"
    [ -z "${6:-}" ] || printf 'Bundle-ClassPath: %s\n' "$6"; } > "$T/MF"
  jar cfm "$1" "$T/MF" -C "$5" .
}

if [ ! -e "$B/.done" ]; then
  rm -rf "$B" "$T/batik" "$T/jxpath" && mkdir -p "$T/batik" "$T/jxpath"
  mvn -B -q dependency:copy-dependencies -DoutputDirectory="$B"
  mv "$B"/batik-*.jar "$B"/xmlgraphics-commons-*.jar "$T/batik/"
  (cd "$T/jxpath" && jar xf "$B"/commons-jxpath-*.jar && rm META-INF/MANIFEST.MF)
  bundle "$B/org.apache.batik.css-1.16.0.jar" org.apache.batik.css 1.16.0 "" "$T/batik" "$(cd "$T/batik" && ls | paste -sd,)"
  bundle "$B/org.apache.commons.jxpath-1.3.0.jar" org.apache.commons.jxpath 1.3.0 ';version=1.3' "$T/jxpath"
  rm "$B"/commons-jxpath-*.jar "$B"/commons-io-*.jar "$B"/commons-logging-*.jar "$B"/animal-sniffer-*.jar
  touch "$B/.done"
fi

[ -e "$PLUGIN" ] || { echo "no $PLUGIN: build it first (mvn -B package in the root)" >&2; exit 1; }
CFG=$T/configuration
rm -rf "$CFG" && mkdir -p "$CFG" "$WS"
list=
for j in "$B"/*.jar "$PLUGIN"; do
  case ${j##*/} in
    org.eclipse.osgi-*|org.eclipse.equinox.launcher-*) continue ;;
    org.apache.felix.scr-*|org.eclipse.equinox.common-*|org.eclipse.equinox.event-*) s=@2:start ;;
    org.eclipse.core.runtime-*|org.eclipse.equinox.console-*|org.apache.felix.gogo.runtime-*) s=@start ;;
    *) s= ;;
  esac
  list+="${list:+,}reference:file:$j$s"
done
printf 'osgi.bundles=%s\nosgi.bundles.defaultStartLevel=4\nosgi.framework=file:%s\n' \
  "$list" "$(ls "$B"/org.eclipse.osgi-*.jar)" > "$CFG/config.ini"
run=(java -jar "$(ls "$B"/org.eclipse.equinox.launcher-*.jar)" -clean -configuration "$CFG" -data "$WS"
  -application org.eclipse.ui.ide.workbench -consoleLog -nosplash)
[ -n "$CHECK" ] || exec "${run[@]}"

# The check: the console reads its commands from a pipe; the workbench window is up once the Project Explorer's
# bundle is active.
rm -f "$T/console" "$T/check.out" && mkfifo "$T/console"
"${run[@]}" -console < "$T/console" > "$T/check.out" 2>&1 & pid=$!
exec 3> "$T/console"
up=
for _ in $(seq 60); do
  sleep 3
  kill -0 $pid 2>/dev/null || break
  echo 'ss org.eclipse.ui.navigator.resources' >&3
  grep -q 'ACTIVE *org.eclipse.ui.navigator.resources_' "$T/check.out" && { up=1; break; }
done
[ -z "$up" ] || { echo 'ss org.objectweb.zenflow' >&3; sleep 2; }
kill $pid && wait $pid || true
state=$(grep -E '^[0-9]+\s+[A-Z]+ +org\.objectweb\.zenflow_' "$T/check.out" | tail -1) || true
echo "workbench window up: ${up:-no}; plug-in bundle: ${state:-no answer}"
[ -n "$up" ] && [[ $state =~ RESOLVED|STARTING|ACTIVE ]] ||
  { echo "the workbench did not come up with the plug-in's bundle resolved; its output: $T/check.out" >&2; exit 1; }
echo "workbench up with the plug-in's bundle resolved"
