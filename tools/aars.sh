#!/usr/bin/env bash
# Puts each AAR's classes on the class path (main AARs into target/classes, test AARs into
# target/test-classes) and compiles the app's res with every library's res through Debian's aapt,
# writing R for the app and for each library package that has resources.
# Arguments: the build directory (target) and the framework-res.apk to link against.
set -euo pipefail
target=$1
framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
work=$target/aars
mkdir -p "$work" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

unpack() { # list-file, classes dir; prints "dir" of each unpacked AAR, in order
  local list=$1 classes=$2
  [ -s "$list" ] || return 0
  { tr ':' '\n' < "$list"; echo; } | while IFS= read -r aar; do
    [ -n "$aar" ] || continue
    local dir=$work/$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      # exit code 11: a jar that holds nothing outside META-INF (e.g. support-v4)
      [ -f "$jar" ] && { unzip -qq -o "$jar" -d "$classes" -x 'META-INF/*' 2> /dev/null || [ $? -eq 11 ]; }
    done
    echo "$dir"
  done
}

unpack "$target/aars-test.txt" "$target/test-classes" > /dev/null
res_args=() packages=()
while IFS= read -r dir; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  # androidx res clashes with the support library's (same attributes, other formats): its classes
  # stay, its R is generated from the support library's resources of the same names.
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && [[ $dir != */androidx.* && $pkg != androidx.* ]]; then
    res_args+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ] && [ "$pkg" != com.sysator.driverapp ]; then
    packages+=("$pkg")
  fi
done < <(unpack "$target/aars-main.txt" "$target/classes")

extra=$(printf '%s\n' "${packages[@]}" | awk '!seen[$0]++' | paste -sd:)
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -I "$framework" -J "$target/generated-sources/r" -F "$target/driverapp-res.apk" \
  --extra-packages "$extra"
