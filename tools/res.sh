#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to TARGET/aar, rewrites <id name="x"/> (which Debian's aapt v1
# cannot read) to <item type="id" name="x"/>, puts their classes on the class path (TARGET/classes;
# androidx.test monitor into TARGET/test-classes) and makes R (TARGET/generated-sources/r) and the
# resource table (TARGET/app.ap_) for the app and every library in one aapt call.
# usage: tools/res.sh TARGET        (run by the pom in generate-sources)
set -euo pipefail
FRAMEWORK=${FRAMEWORK:-/usr/share/android-framework-res/framework-res.apk}

# unpack_aar AAR DIR: extracts AAR into DIR and rewrites the <id> tags of its values
unpack_aar() {
    rm -rf "$2" && mkdir -p "$2" && unzip -qo "$1" -d "$2"
    if [ -d "$2/res" ]; then
        find "$2/res" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
            -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
            -e 's#<id name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g'
    fi
}

# run_aapt MANIFEST RES RDIR AP(or "") AARDIR...: R for the app and each library (+ the .ap_, with the
# assets beside the manifest)
run_aapt() {
    local manifest=$1 res=$2 rdir=$3 ap=$4; shift 4
    local args=() pkgs=() d p
    for d in "$@"; do
        [ -d "$d/res" ] && args+=(-S "$d/res")
        p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
        [ -n "$p" ] && [ -d "$d/res" ] && pkgs+=("$p")
    done
    mkdir -p "$rdir"
    local extra=(); [ -n "$ap" ] && extra=(-F "$ap")
    local resarg=(); [ -d "$res" ] && resarg=(-S "$res")
    [ -n "$ap" ] && [ -d "$(dirname "$manifest")/assets" ] && resarg+=(-A "$(dirname "$manifest")/assets")
    aapt package -f -m --auto-add-overlay -M "$manifest" "${resarg[@]}" "${args[@]}" \
        --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -I "$FRAMEWORK" -J "$rdir" "${extra[@]}"
}

T=$1
dirs=()
for a in "$T"/aar/*.aar; do
    n=$(basename "$a" .aar)
    unpack_aar "$a" "$T/aar-x/$n"
    case $n in monitor-*) dest=$T/test-classes ;; *) dest=$T/classes; dirs+=("$T/aar-x/$n") ;; esac
    mkdir -p "$dest"
    for j in "$T/aar-x/$n/classes.jar" "$T/aar-x/$n"/libs/*.jar; do
        [ -f "$j" ] || continue
        unzip -qo "$j" -d "$dest" -x 'META-INF/*' 2>/dev/null || [ $? = 11 ]   # 11: nothing under META-INF
    done
done
rm -rf "$T/generated-sources/r"
run_aapt src/main/AndroidManifest.xml src/main/res "$T/generated-sources/r" "$T/app.ap_" "${dirs[@]}"
