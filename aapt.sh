#!/usr/bin/env bash
# Build step run by Maven in generate-sources: unpacks the AAR dependencies (their classes go to
# target/classes, their resources beside them) and makes R and target/resources.ap_ with aapt.
# $1 = the framework-res.apk that aapt compiles against.
set -euo pipefail
cd "$(dirname "$0")"
framework=$1
out=target/aar
if [ ! -d "$out" ]; then
    mkdir -p "$out" target/classes
    tr ':' '\n' < target/aars.txt | while read -r aar; do
        [ -n "$aar" ] || continue
        dir=$out/$(basename "$aar" .aar)
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d target/classes
        done
        if [ -d "$dir/res" ]; then
            # aapt 10 reads neither the newer resource syntax nor the v31+ folders.
            rm -rf "$dir"/res/*-v3[1-9]* "$dir"/res/*-v[4-9][0-9]*
            find "$dir/res" -name '*.xml' -exec sed -i -E \
                -e 's#<id name="([^"]*)" ?/>#<item type="id" name="\1"/>#g' \
                -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
                -e 's#<attr format="[^"]*" (name="android:)#<attr \1#g' \
                -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' {} +
            find "$dir"/res/layout* -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} + 2>/dev/null || true
        fi
    done
fi
res=() packages=()
for dir in "$out"/*/; do
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
rm -rf target/r-new && mkdir -p target/r-new target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I "$framework" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J target/r-new -F target/resources-new.ap_
# Unchanged output keeps its old files, so javac does not recompile everything on each build.
cmp -s target/resources-new.ap_ target/resources.ap_ || mv target/resources-new.ap_ target/resources.ap_
diff -rq target/r-new target/generated-sources/r >/dev/null 2>&1 ||
    { rm -rf target/generated-sources/r && mv target/r-new target/generated-sources/r; }
