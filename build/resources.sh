#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, puts their classes on the class path (target/classes),
# links src/main/res with each AAR's res/ through Debian's aapt into R classes and the resource
# APK, and writes the Robolectric test config pointing at both.
set -euo pipefail
base=$1
target=$2
aars=$target/aar
unpacked=$target/aar-unpacked
classes=$target/classes
rdir=$target/generated-sources/r
mkdir -p "$unpacked" "$classes" "$rdir" "$target/robolectric-config/com/android/tools"

res_args=()
packages="au.com.melneren.EntuneToyota:au.com.melneren:au.com.melneren.support.android"
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$unpacked/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -d "$dir/res" ]; then
      # aapt 1 rejects <id name=.../> in values and format= on android: attributes in declare-styleable
      find "$dir/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id ([^>]*)/>#<item type="id" \1/>#g' \
        -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*"[[:space:]]+(name="android:[^"]*")#<attr \1#g'
    fi
    touch "$dir/.done"
  fi
  # classes are unpacked again when target/classes was cleaned
  if [ ! -f "$classes/.aar-$name" ]; then
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes" -x 'META-INF/*'
      # kotlinc finds top-level functions (the -ktx extensions) through their module files
      [ -f "$jar" ] && { unzip -q -o "$jar" 'META-INF/*.kotlin_module' -d "$classes" 2>/dev/null || true; }
    done
    touch "$classes/.aar-$name"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  pkg=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
done

# androidx.core (1.7 and later) names android:lStar, which API 29's framework lacks: a
# one-attribute "android" package gives it its public id (0x01010647).
lstar=$target/lstar
if [ ! -f "$lstar/lstar.apk" ]; then
  mkdir -p "$lstar/res/values"
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$lstar/AndroidManifest.xml"
  cat > "$lstar/res/values/public.xml" <<'XML'
<resources>
  <attr name="lStar" format="float"/>
  <public type="attr" name="lStar" id="0x01010647"/>
</resources>
XML
  aapt package -f -x -M "$lstar/AndroidManifest.xml" -S "$lstar/res" -F "$lstar/lstar.apk"
fi

aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -I "$lstar/lstar.apk" \
  -S "$base/src/main/res" "${res_args[@]}" \
  -J "$rdir" -F "$target/resources.ap_" \
  --extra-packages "$packages" \
  2> >(grep -v -e 'is beyond type entryCount' -e 'ResTable_typeSpec entry count inconsistent' >&2)

# The R classes are large: compile them once, again only when the resources change.
sum=$(find "$rdir" -name R.java -print0 | sort -z | xargs -0 cat | md5sum | cut -d' ' -f1)
if [ "$(cat "$classes/.r-sum" 2>/dev/null)" != "$sum" ]; then
  javac -nowarn -encoding UTF-8 --release 8 -d "$classes" $(find "$rdir" -name R.java)
  echo "$sum" > "$classes/.r-sum"
fi

cat > "$target/robolectric-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=au.com.melneren.toyotalink
PROPS
