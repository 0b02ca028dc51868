#!/usr/bin/env bash
# Makes the key store vivaldikeys of install/MonitorGUI when it is absent: JKS, so that the same
# file serves the framework stand-in as key store and the programs as trust store.
cd "$(dirname "$0")/install/MonitorGUI" || exit 1
[ -f vivaldikeys ] || keytool -genkeypair -noprompt -alias framework -keyalg RSA -keysize 2048 \
  -validity 3650 -dname CN=localhost -storetype JKS -keystore vivaldikeys \
  -storepass '<KEYSTORE_PASSWORD>' -keypass '<KEYSTORE_PASSWORD>'
