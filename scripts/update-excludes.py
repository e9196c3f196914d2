#!/usr/bin/env python3
"""Keeps build/excluded-sources.txt to the files of src/main/java that do not compile yet.

Compiles (Kotlin, then Java) and puts every file with an error on the list, until the build
passes. With --reset it first empties the list, so that files that compile now come back in.
A line "path  # reason" is left out on purpose and stays. Errors in stubs/ or in generated code
cannot be excluded: it stops and shows them.
usage: python3 scripts/update-excludes.py [--reset] [--max-rounds N]
"""
import os, re, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
LIST = os.path.join(ROOT, "build", "excluded-sources.txt")
INCLUDED = "target/included-sources/"
ERR = re.compile(r"^(?:e: |\[ERROR\] )(?:file://)?(/\S+?\.(?:kt|java))[:\[]")


def load(kept_only=False):
    """The listed paths; a line with a '# reason' stays out on purpose and survives --reset."""
    if not os.path.exists(LIST):
        return []
    lines = [l.strip() for l in open(LIST) if l.strip() and not l.startswith("#")]
    return [l for l in lines if "#" in l or not kept_only]


def save(paths):
    kept = {p.split("#")[0].strip(): p for p in paths if "#" in p}
    plain = {p for p in paths if "#" not in p and p not in kept}
    with open(LIST, "w") as f:
        f.write("".join(p + "\n" for p in sorted(plain | set(kept.values()))))


def main(argv):
    excluded = load(kept_only="--reset" in argv)
    rounds = int(argv[argv.index("--max-rounds") + 1]) if "--max-rounds" in argv else 50
    env = dict(os.environ)
    env.pop("MAVEN_OPTS", None)
    for n in range(rounds):
        save(excluded)
        out = subprocess.run(["mvn", "-o", "-B", "-q", "compile"], cwd=ROOT, env=env,
                             capture_output=True, text=True)
        text = out.stdout + out.stderr
        if out.returncode == 0:
            print(f"round {n}: the build passes; {len(excluded)} files excluded")
            return 0
        bad, foreign = set(), set()
        for line in text.splitlines():
            m = ERR.search(line)
            if not m:
                continue
            path = m.group(1)
            i = path.find(INCLUDED)
            if i >= 0:
                bad.add(path[i + len(INCLUDED):])
            else:
                foreign.add(line)
        if foreign and not bad:
            print("errors outside src/main/java:\n" + "\n".join(sorted(foreign)[:60]))
            return 1
        if not bad:  # a compiler crash names the file it was on somewhere in its trace
            bad = {m[len(INCLUDED):] for m in re.findall(INCLUDED + r"\S+?\.(?:kt|java)", text)}
        if not bad:
            print(text[-4000:])
            return 1
        excluded += sorted(bad)
        print(f"round {n}: {len(bad)} more files excluded ({len(excluded)} in all)", flush=True)
    return 1


sys.exit(main(sys.argv[1:]))
