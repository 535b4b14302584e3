#!/usr/bin/env bash
# Makes a self-signed server certificate for the test HTTPS server and a trust store holding it.
# usage: test-tls.sh OUT_DIR JAVA_HOME
set -euo pipefail
OUT=$1; KT="$2/bin/keytool"; PW=changeit
[ -f "$OUT/truststore.p12" ] && [ -f "$OUT/server.p12" ] && exit 0
rm -rf "$OUT"; mkdir -p "$OUT"
"$KT" -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 \
  -dname "CN=quotes.example" -ext "SAN=dns:quotes.example,dns:api.example,dns:backend.example,dns:localhost,ip:127.0.0.1" \
  -keystore "$OUT/server.p12" -storetype PKCS12 -storepass $PW -keypass $PW
"$KT" -exportcert -alias server -keystore "$OUT/server.p12" -storetype PKCS12 -storepass $PW -rfc -file "$OUT/server.crt"
"$KT" -importcert -noprompt -alias server -file "$OUT/server.crt" \
  -keystore "$OUT/truststore.p12" -storetype PKCS12 -storepass $PW
