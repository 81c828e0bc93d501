#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources: aar-prep.sh <basedir> <build dir>
# Inputs: <build dir>/aar/main.txt and all.txt (AAR paths, one a line, Maven resolution order),
#         written just before by maven-dependency-plugin:build-classpath.
# Outputs: AAR classes in target/classes (main) or target/test-classes (test-only AARs),
#          target/resources.ap_ + target/generated-sources/r/**/R.java (app + every library package),
#          target/test-classes/com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
base=$1; t=$2
fw=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$fw" ] || { echo "$fw missing: apt-get install -y android-framework-res" >&2; exit 1; }

x=$t/aar/exploded
rm -rf "$x" "$t/generated-sources/r"
mkdir -p "$x" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"

res_args=(); pkgs=()
explode() { # $1 = aar path, $2 = class output dir, $3 = main|test
  local aar=$1 out=$2 kind=$3 n d
  n=$(basename "$aar" .aar); d=$x/$n
  mkdir -p "$d"; unzip -qo "$aar" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then
      unzip -qo "$j" -d "$out" -x 'META-INF/*' 2>&1 | { grep -v 'excluded filename not matched' || true; } >&2
    fi
  done
  if [ "$kind" != main ]; then return 0; fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt2-era value files that aapt v1 rejects: <id name=".."/> shorthand, and a format= on
    # a reference to a framework attr (<attr format="float" name="android:alpha"/>: "already defined")
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<dimen name="([^"]*)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
    # aapt v1 also rejects forward references to ids declared later (@id/x before @+id/x)
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "$d/res")
  fi
  # an R class is needed for every library whose code refers to one (R.txt non-empty)
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
}
# (explode is never called inside && / || lists, where bash would ignore set -e)
tr ':' '\n' < "$t/aar/main.txt" | grep . > "$t/aar/main.lst" || true
tr ':' '\n' < "$t/aar/all.txt" | grep . > "$t/aar/all.lst" || true
while read -r aar; do explode "$aar" "$t/classes" main; done < "$t/aar/main.lst"
while read -r aar; do
  if ! grep -qxF "$aar" "$t/aar/main.lst"; then explode "$aar" "$t/test-classes" test; fi
done < "$t/aar/all.lst"

# aapt v1 knows no <macro> (aapt2, material >= 1.7): inline every @macro/NAME reference, drop the definitions
grep -rhoE '<macro name="[^"]+">[^<]*</macro>' "$x"/*/res --include='*.xml' \
  | sed -E 's#<macro name="([^"]+)">([^<]*)</macro>#s|@macro/\1(["<[:space:]])|\2\\1|g#' > "$t/aar/macros.sed" || true
if [ -s "$t/aar/macros.sed" ]; then
  grep -rlE '@macro/|<macro ' "$x"/*/res --include='*.xml' | while read -r f; do
    sed -i -E -f "$t/aar/macros.sed" -e '/<macro name=/d' "$f"
  done
  if grep -rqE '@macro/|<macro ' "$x"/*/res --include='*.xml'; then echo "unexpanded macros left" >&2; exit 1; fi
fi

extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I "$fw" \
  -S "$base/src/main/res" "${res_args[@]}" \
  --extra-packages "$extra" \
  -J "$t/generated-sources/r" \
  -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.obtetix.getinstagramfollowers.app
PROPS
# the Instagram stand-in's self-signed certificate (stubs/instagram), made once per build dir
sd=$t/standin
if [ ! -f "$sd/truststore.p12" ]; then
  mkdir -p "$sd"
  keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname CN=www.instagram.com \
    -ext SAN=dns:www.instagram.com,dns:i.instagram.com,dns:app-config.example,dns:videos.example \
    -storetype PKCS12 -keystore "$sd/keystore.p12" -storepass standin -keypass standin
  keytool -exportcert -alias standin -keystore "$sd/keystore.p12" -storepass standin -file "$sd/standin.cer"
  keytool -importcert -noprompt -alias standin -file "$sd/standin.cer" -storetype PKCS12 -keystore "$sd/truststore.p12" -storepass standin
fi
echo "aar-prep: $(wc -l < "$t/aar/all.lst") AARs, ${#pkgs[@]} library R packages, $(find "$t/generated-sources/r" -name R.java | wc -l) R.java"
