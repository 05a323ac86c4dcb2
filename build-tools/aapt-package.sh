#!/bin/bash
# Run by Maven at generate-sources (see pom.xml). Usage: aapt-package.sh APP_PACKAGE
# 1. unzip the AARs that dependency:copy-dependencies put in target/aar/{main,test}-files;
#    their classes go to target/classes (main) or target/test-classes (test-only)
# 2. aapt: app res first, AAR res as overlays, assets, into target/app.ap_ (Robolectric reads it)
# 3. the library packages' R.java to target/generated-sources/aar-r (aapt's R of the app is not compiled)
# 4. check that aapt gave the hand-written R its exact ids (res/values/public.xml pins them)
set -euo pipefail
APP_PKG=$1
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes
rm -rf $T/aapt-gen $T/generated-sources/aar-r
mkdir -p $T/aapt-gen $T/generated-sources/aar-r

RES_ARGS=() EXTRA=()
for kind in main test; do
    for aar in $T/aar/$kind-files/*.aar; do
        [ -e "$aar" ] || continue
        dir=$T/aar/$kind/$(basename "$aar" .aar)
        rm -rf "$dir"; mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        classes=$T/classes; [ $kind = test ] && classes=$T/test-classes
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d $classes &>/dev/null
        done
        [ $kind = main ] || continue
        [ -d "$dir/res" ] && RES_ARGS+=(-S "$dir/res")
        if [ -s "$dir/R.txt" ]; then
            EXTRA+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
        fi
    done
done

ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
EXTRA_ARG=()
[ ${#EXTRA[@]} -gt 0 ] && EXTRA_ARG=(--extra-packages "$(IFS=:; echo "${EXTRA[*]}")")
CMD=(aapt package -f -m --auto-add-overlay --debug-mode -M src/main/AndroidManifest.xml -I $FRAMEWORK
     -S src/main/res "${ASSETS[@]}" "${RES_ARGS[@]}" -J $T/aapt-gen "${EXTRA_ARG[@]}" -F $T/app.ap_)
echo "${CMD[*]}" > $T/aapt-command.txt
"${CMD[@]}"

APP_DIR=${APP_PKG//.//}
(cd $T/aapt-gen && find . -name R.java ! -path "./$APP_DIR/R.java") | while read -r f; do
    mkdir -p "$T/generated-sources/aar-r/$(dirname "$f")"
    cp "$T/aapt-gen/$f" "$T/generated-sources/aar-r/$f"
done

# type.name=value (as written, decimal or hex) for each int in an R.java
ids() {
    awk '/class [A-Za-z_]+/ { for (i = 1; i < NF; i++) if ($i == "class") { c = $(i + 1); sub(/[^A-Za-z_].*/, "", c) } }
         match($0, /int [A-Za-z0-9_]+ *= *(0x[0-9a-fA-F]+|[0-9]+);/) {
             s = substr($0, RSTART + 4, RLENGTH - 5); gsub(/ /, "", s); print c "." s }' "$1"
}
FAIL=0
while IFS='=' read -r name want; do
    got=$(ids $T/aapt-gen/$APP_DIR/R.java | grep "^$name=" | cut -d= -f2 || true)
    if [ -z "$got" ] || [ $((got)) != $((want)) ]; then
        echo "resource id mismatch: $name hand-written=$want aapt=${got:-missing}" >&2; FAIL=1
    fi
done < <(ids src/main/java/$APP_DIR/R.java)
exit $FAIL
