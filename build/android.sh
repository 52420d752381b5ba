#!/usr/bin/env bash
# Turns the unpacked AARs into what javac and Robolectric read: their classes go to target/classes,
# and Debian's aapt links their resources with the app's into target/resources.ap_ and the R classes.
# It also writes the hosts file and the certificate stores that point the app's hosts at stubs/backend.
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aars
mkdir -p "$target/classes" "$target/aar-res" "$target/generated-sources/r"

packages=()
resdirs=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$target/aar/$name/
  rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  for jar in "$dir"classes.jar "$dir"libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$target/classes"
  done
  if [ -d "${dir}res" ] && [ -n "$(ls -A "${dir}res")" ]; then
    rm -rf "$target/aar-res/$name"
    cp -r "${dir}res" "$target/aar-res/$name"
    # aapt (v1) reads no <id name="x"/> in values files
    find "$target/aar-res/$name" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)" ?/>#<item type="id" name="\1"/>#g' {} +
    resdirs+=(-S "$target/aar-res/$name")
    packages+=("$(grep -o 'package="[^"]*"' "${dir}AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done

aapt package -f -m --auto-add-overlay \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${resdirs[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
# src/main/java/com/example/itfcnew/R.java is the app's R; public.xml keeps its ids
rm -f "$target/generated-sources/r/com/example/itfcnew/R.java"

# The backend's host names lead to this machine, and its certificate is trusted
echo "127.0.0.1 app.example backend.example service.example api.example server.example" > "$target/hosts"
if [ ! -f "$target/backend-trust.p12" ]; then
  keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 -dname CN=backend \
    -ext SAN=dns:app.example,dns:backend.example,dns:service.example,dns:api.example,dns:server.example \
    -keystore "$target/backend.p12" -storetype PKCS12 -storepass changeit -keypass changeit
  keytool -exportcert -alias backend -keystore "$target/backend.p12" -storepass changeit -file "$target/backend.cer"
  keytool -importcert -noprompt -alias backend -file "$target/backend.cer" \
    -keystore "$target/backend-trust.p12" -storetype PKCS12 -storepass changeit
fi
